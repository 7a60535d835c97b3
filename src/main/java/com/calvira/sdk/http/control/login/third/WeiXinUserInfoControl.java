/*
 * Loads WeChat user info in the background and reports it to an ActionCallBack with code "200" or
 * "400". onPost clears the inherited task via cancelTask, then starts a new BaseAsyncTask around
 * the inner callback. doInBackground calls RequestApi.getWeiXinUserInfo with the stored request.
 * onResponse maps the response's errorCode and message to the result passed on.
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
import com.calvira.sdk.http.request.login.third.WeiXinUserInfoRequest;
import com.calvira.sdk.http.response.login.third.WeiXinUserInfoResponse;
import com.calvira.sdk.util.common.TelephoneUtil;

public class WeiXinUserInfoControl extends
        BaseControl<WeiXinUserInfoRequest> {

    public WeiXinUserInfoControl(Context mContext,
                                 WeiXinUserInfoRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Runs before mBaseAsyncTask is overwritten, so any task still held there reaches
        // cancelTask first.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext,
                new WeiXinUserInfoRequestCallback(), tipMsg);
        // Uses the shared thread pool where executeOnExecutor exists (API 11 and up), and falls
        // back to execute() below that.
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

    private class WeiXinUserInfoRequestCallback implements
            RequestCallBack<WeiXinUserInfoResponse> {


        @Override
        public void onPreExecute() {

        }

        @Override
        public WeiXinUserInfoResponse doInBackground()
                throws BaseXJException {
            try {
                return RequestApi.getWeiXinUserInfo(request);
            } catch (Exception e) {
                // Any exception from the user-info call becomes this fixed message, and the
                // original exception is dropped.
                throw new BaseXJException(
                        "微信获取用户信息错误，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg,
                               WeiXinUserInfoResponse response) {
            if (callBack != null) {
                // An error needs both a non-zero errorCode and a non-empty message. For example,
                // errorCode 7 with an empty message is still forwarded as ("200", response). On
                // error the caller receives a fixed string rather than the response.
                if (response.getErrorCode() != 0 && !TextUtils.isEmpty(response.getMessage())) {
                    callBack.onActionResult("400", "不合法的 OpenID ");
                } else {
                    callBack.onActionResult("200", response);
                }
            }
        }
    }

}
