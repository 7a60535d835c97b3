/*
 * Callback for one HTTP request tagged with an event name and an optional database row id. On
 * success it runs follow-up work for "GetTime" or "install", logs, and deletes that row. On
 * failure with a non-empty body it sets the row's status to 0 instead.
 */
package com.calvira.sdk.tracking.utils;

import android.content.Context;

import com.calvira.sdk.tracking.common.CommonUtil;
import com.calvira.sdk.tracking.common.CalviRaConst;

import org.json.JSONObject;

public class TrackingHttpListener implements CalviRaHttp.IReYunHttpListener {
	/**
	 * A negative id means no stored row, so onSuccess skips deletion.
	 */
	private long mid = -1;
	private Context mContext;
	private String mwhat;
	private static final String TAG = "Tracking";
	private String mAppKey;

	public TrackingHttpListener(String what, Context context, long id) {
		mContext = context;
		mwhat = what;
		mid = id;
	}

	public TrackingHttpListener(String what, Context context, long id,
			String appkey) {
		mContext = context;
		mwhat = what;
		mid = id;
		mAppKey = appkey;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {

		// An empty or null event name skips all success handling, including the row deletion.
		if (!CommonUtil.isNullOrEmpty(mwhat)) {
			if ("GetTime".equals(mwhat)) {
				AppUtil.getTime(response, mContext);
			} else if ("install".equals(mwhat)) {
				// Stores "true" under tracking_install, keyed by the cloud app id.
				MySPUtil.addString(mContext, "tracking_install",
						CalviRaConst.trackingCloudAppId, "true");
			}

			CommonUtil.printLog(TAG, "========Request SUCCESS======== event["
					+ mwhat + "]" + response);

			if (mid >= 0) {
				CalviRaDatabaseUtil dbUtil = CalviRaDatabaseUtil.getInstance(
						mContext, CalviRaConst.BusinessType.Tracking);
				dbUtil.deleteFromById(String.valueOf(mid));
			}
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {

		// A failure with null or empty content leaves the stored row unchanged.
		if (content != null && !content.equals("")) {
			CalviRaDatabaseUtil dbUtil = CalviRaDatabaseUtil.getInstance(mContext,
					CalviRaConst.BusinessType.Tracking);
			dbUtil.updateStatusById(String.valueOf(mid), 0);
			
			if(!CommonUtil.isNullOrEmpty(mwhat))
			CommonUtil.printLog(TAG, "********Request FAILED******** event["
					+ mwhat + "]");
		}
	} 
}
