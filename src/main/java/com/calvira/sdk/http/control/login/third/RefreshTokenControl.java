/*
 * Refreshes a WeChat access token in the background and reports the result to an ActionCallBack
 * with code "200" or "400". onPost clears the inherited task through cancelTask, builds a
 * BaseAsyncTask over the inner callback and starts it. doInBackground calls
 * RequestApi.refreshWeiXinToken with the stored request. onResponse then turns the response's
 * error fields into a result code.
 */
package com.calvira.sdk.http.control.login.third;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.login.third.RefreshTokenRequest;
import com.calvira.sdk.http.response.login.third.RefreshTokenResponse;
import com.calvira.sdk.util.common.TelephoneUtil;

/**
 * 刷新ACCESSTOKEN接口
 */
public class RefreshTokenControl extends BaseControl<RefreshTokenRequest> {

    public RefreshTokenControl(Context mContext, RefreshTokenRequest request,
                               String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Must precede the reassignment below so a prior task still held in mBaseAsyncTask reaches
        // cancelTask first.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext,
                new RefreshTokenRequestCallback(), tipMsg);
        // On API 11 and later the refresh runs on the shared thread pool instead of waiting on the
        // default serial executor.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mBaseAsyncTask.execute();
        }
    }

    @Override
    public void cancel() {
        cancelTask();
    }

    private class RefreshTokenRequestCallback implements RequestCallBack<RefreshTokenResponse> {


        @Override
        public void onPreExecute() {

        }

        @Override
        public RefreshTokenResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.refreshWeiXinToken(request);
            } catch (Exception e) {
                // Every exception from the refresh call turns into this fixed message, without the
                // original cause.
                throw new BaseXJException(
                        "刷新AccessToken出错，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg,
                               RefreshTokenResponse response) {
            if (callBack != null) {
                // An error is reported only when errCode is non-zero and the message is non-empty.
                // For example, errCode 5 with an empty message still goes out as ("200",
                // response). On error the callback gets a fixed text, not the response, so the
                // server's own message is not passed on.
                if (response.getErrCode() != 0 && !TextUtils.isEmpty(response.getMessage())) {
                    callBack.onActionResult("400", "appid或refresh_token错误");
                } else {
                    callBack.onActionResult("200", response);
                }
            }
        }
    }
}
