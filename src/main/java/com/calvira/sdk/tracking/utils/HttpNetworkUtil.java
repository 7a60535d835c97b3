/*
 * Turns HTTP requests into runnables from CalviRaHttp and queues them on the worker thread of the
 * given business type, so callers never wait on the network. Runnables for one type are queued in
 * posting order. Single posts get the MAC address and timestamp added to the top-level object;
 * batch posts add them to each item of the 'data' array instead.
 */
package com.calvira.sdk.tracking.utils;

import android.content.Context;

import com.calvira.sdk.tracking.common.DataContextUtil;
import com.calvira.sdk.tracking.common.CalviRaConst;
import com.calvira.sdk.tracking.sdk.CalviRaWorkHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpNetworkUtil
{

	public static void get(Context context, String url, CalviRaHttp.IReYunHttpListener responseHandler, 
			CalviRaConst.BusinessType businessType) {
		//获得请求发方法的指针
		Runnable getRunnable = CalviRaHttp.get(url, responseHandler);
		//扔到子线程中执行，防止卡顿
		CalviRaWorkHandler.getInstance(businessType).postRunnableSafely(getRunnable);
	}

	public static void postJson(Context context, String relativeUrl, JSONObject jsonEntity, CalviRaHttp.IReYunHttpListener responseHandler,
			CalviRaConst.BusinessType businessType) {
		DataContextUtil.putMacAddress2Json(jsonEntity, context);  
		DataContextUtil.putTimeStamp2Json(jsonEntity, context);
		
		// The body is serialized here, so changes made to jsonEntity after this call do not reach
		// the request.
		Runnable postRunnable = CalviRaHttp.postJson(context, getAbsoluteUrl(relativeUrl, businessType), jsonEntity.toString(),
				responseHandler);
		CalviRaWorkHandler.getInstance(businessType).postRunnableSafely(postRunnable);
	}

	public static void postBatchJson(Context context, String relativeUrl, JSONObject jsonEntity,
                                     CalviRaHttp.IReYunHttpListener responseHandler, CalviRaConst.BusinessType businessType) {
		JSONArray data = jsonEntity.optJSONArray("data");
		if (data != null) {
			try {
				JSONObject item = null;
				for (int i = 0; i < data.length(); ++i) {
					// A JSONException stops the loop silently, leaving later items without the
					// added fields; the batch is still sent.
					item = (JSONObject) data.get(i);
					DataContextUtil.putMacAddress2Json(item, context);
					DataContextUtil.putTimeStamp2Json(item, context);
				}
			} catch (JSONException e) {		}
		}

		// The url goes straight through without getAbsoluteUrl, which returns it unchanged in any
		// case.
		Runnable postRunnable = CalviRaHttp.postJson(context, relativeUrl, jsonEntity.toString(), responseHandler);
		CalviRaWorkHandler.getInstance(businessType).postRunnableSafely(postRunnable);
	}
	
	private static String getAbsoluteUrl(String relativeUrl, CalviRaConst.BusinessType bt) {
		return relativeUrl;
	}

}
