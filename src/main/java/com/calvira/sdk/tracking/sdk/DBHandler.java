/*
 * Uploads one batch of stored tracking records. Each message carries a QueryData: a JSON array
 * string plus the matching row ids. The array is wrapped in an envelope with the app id and
 * introduction, then handed to HttpNetworkUtil.postBatchJson for the Tracking worker. Rows are
 * deleted from the local database only when the server answers with code 100, so a failure or any
 * other reply leaves them stored.
 */
package com.calvira.sdk.tracking.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvira.sdk.tracking.common.XJLog;
import com.calvira.sdk.tracking.common.CalviRaConst;
import com.calvira.sdk.tracking.utils.HttpNetworkUtil;
import com.calvira.sdk.tracking.utils.CalviRaDatabaseUtil;
import com.calvira.sdk.tracking.utils.CalviRaHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHandler extends Handler {
    private static final String TAG = DBHandler.class.getSimpleName();

    public DBHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a QueryData; any other object throws ClassCastException here.
        final CalviRaDatabaseUtil.QueryData data = (CalviRaDatabaseUtil.QueryData) msg.obj;

        JSONObject params = new JSONObject();

        try {
            params.put("from", "tkio");
            params.put("appid", CalviRaConst.trackingCloudAppId);
            params.put("_introduction", CalviRaConst.introduction);
            // If jsonStr is not a valid JSON array, the exception is only printed and the request
            // is sent without the data key.
            params.put("data", new JSONArray(data.jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CalviRaHttp.IReYunHttpListener listener = new CalviRaHttp.IReYunHttpListener() {
            @Override
            public void onFailure(Throwable e, String message) {
                XJLog.d(TAG, message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    // isNull is true for a missing key or a JSON null, so a reply without code
                    // counts as a failure; for example, code 100 deletes the rows and code 0 only
                    // logs.
                    if (!response.isNull("code") && response.optInt("code") == 100) {
                        // delete from db
                        CalviRaDatabaseUtil dbUtil = CalviRaDatabaseUtil.getInstance(XJTracking.mContext,
                                CalviRaConst.BusinessType.Tracking);
                        int size = data.idList.size();
                        // The ids come from the same QueryData as the uploaded array, so exactly
                        // the rows just sent are deleted, one call per id.
                        for (int i = 0; i < size; ++i) {
                            dbUtil.deleteFromById(data.idList.get(i));
                        }

                        XJLog.d(TAG, "==============sendFailureRecord  SUCCESS =========="
                                + response.toString());
                    } else {
                        XJLog.d(TAG, "Request Failed:" + response.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        HttpNetworkUtil.postBatchJson(XJTracking.mContext, CalviRaConst.getUploadRecordUrl(), params, listener,
                CalviRaConst.BusinessType.Tracking);

    }
}
