/*
 * Verifies a WeChat access token in the background and hands the raw result to an ActionCallBack.
 * onPost calls cancelTask, puts a fresh BaseAsyncTask into the inherited mBaseAsyncTask and starts
 * it. The inner callback calls RequestApi.checkWeiXinAccessToken with the stored request, and
 * onResponse forwards whatever came back. Unlike the other login controls alongside it, this class
 * decides no success or failure itself.
 */
package com.calvira.sdk.http.control.login.third;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.login.third.CheckAccessTokenRequest;
import com.calvira.sdk.http.response.login.third.CheckAccessTokenResponse;
import com.calvira.sdk.util.common.TelephoneUtil;

public class CheckAccessTokenControl extends
        BaseControl<CheckAccessTokenRequest> {
    public CheckAccessTokenControl(Context mContext,
                                   CheckAccessTokenRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Runs before mBaseAsyncTask is overwritten, so any task it still held reaches cancelTask
        // first.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext,
                new CheckAccessTokenRequestCallback(), tipMsg);
        // Uses the shared thread pool where executeOnExecutor exists (API 11 and up), so this
        // check does not wait behind other AsyncTasks on the default serial executor.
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

    private class CheckAccessTokenRequestCallback implements
            RequestCallBack<CheckAccessTokenResponse> {
        @Override
        public void onPreExecute() {

        }

        @Override
        public CheckAccessTokenResponse doInBackground()
                throws BaseXJException {
            try {
                return RequestApi.checkWeiXinAccessToken(request);
            } catch (Exception e) {
                // Every exception from the check call is replaced by this fixed message, without
                // the original cause.
                throw new BaseXJException(
                        "校验AccessToken出错，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg,
                               CheckAccessTokenResponse response) {
            // Passes an empty code and the response unchanged, null included, so the caller must
            // judge validity from the response itself. With no callBack, the result is dropped.
            if (callBack != null) {
                callBack.onActionResult("", response);
            }
        }
    }

}
