/*
 * Requests a WeChat access token off the UI thread and reports it to an ActionCallBack. onPost
 * puts a new BaseAsyncTask, built around the inner RequestCallBack, into the inherited
 * mBaseAsyncTask and starts it. That callback's doInBackground calls
 * RequestApi.getWeiXinAccessToken with the request held by BaseControl. Its onResponse then either
 * forwards the response or shows a toast. onPost and cancel both go through cancelTask on the same
 * inherited task field.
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
import com.calvira.sdk.http.request.login.third.AccessTokenRequest;
import com.calvira.sdk.http.response.login.third.AccessTokenResponse;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

/**
 * 获取ACCESSTOKEN接口
 */
public class AccessTokenControl extends BaseControl<AccessTokenRequest> {

    public AccessTokenControl(Context mContext, AccessTokenRequest request,
                              String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Runs before mBaseAsyncTask is reassigned, so a repeated onPost hands the earlier task to
        // cancelTask before its reference is lost.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new AccessTokenRequestCallback(),
                tipMsg);
        // executeOnExecutor only exists from API 11. On those devices the shared thread pool keeps
        // this request from queuing behind other AsyncTasks on the default serial executor.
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

    private class AccessTokenRequestCallback implements RequestCallBack<AccessTokenResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public AccessTokenResponse doInBackground() throws BaseXJException {
            // 通过api获取第三方登录的返回信息
            try {
                return RequestApi.getWeiXinAccessToken(request);
            } catch (Exception e) {
                // Any exception from the API call becomes one fixed network-error message, and the
                // original exception is not attached.
                throw new BaseXJException(
                        "请求异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg,
                               AccessTokenResponse response) {
            // A non-null response alone counts as success and is forwarded as "200", whatever code
            // says. A null response shows msg as a toast instead, and String.valueOf turns a null
            // msg into the text "null".
            if (response != null) {
                callBack.onActionResult("200", response);
            } else {
                ToastUtil.showToast(String.valueOf(msg),
                        mContext);
            }
        }
    }
}
