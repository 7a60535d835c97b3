/*
 * Fetches QQ user info in the background and routes the outcome either to an ActionCallBack or to
 * a toast. onPost clears the inherited task through cancelTask, installs a new BaseAsyncTask
 * around the inner callback and starts it. doInBackground calls RequestApi.getQQUserInfo with the
 * stored request. onResponse checks two levels of status, the code string it receives and the
 * response's own ret field, before reporting "200".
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
import com.calvira.sdk.http.request.login.third.QQUserInfoRequest;
import com.calvira.sdk.http.response.login.third.QQUserInfoResponse;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;

public class QQUserInfoControl extends BaseControl<QQUserInfoRequest> {

    public QQUserInfoControl(Context mContext, QQUserInfoRequest request,
                             String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Called first so a task left in mBaseAsyncTask by an earlier onPost goes through
        // cancelTask before the field is replaced.
        cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext,
                new QQUserInfoRequestCallback(), tipMsg);
        // Picks the shared thread pool on devices that support executeOnExecutor (API 11 and up),
        // and falls back to plain execute() otherwise.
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

    private class QQUserInfoRequestCallback implements RequestCallBack<QQUserInfoResponse> {



        @Override
        public void onPreExecute() {

        }

        @Override
        public QQUserInfoResponse doInBackground() throws BaseXJException {
            try {
                return RequestApi.getQQUserInfo(request);
            } catch (Exception e) {
                // Any exception from the API call is swapped for this fixed message, and the
                // original cause is not kept.
                throw new BaseXJException(
                        "QQ获取用户信息错误，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg,
                               QQUserInfoResponse response) {
            // Without a callBack nothing happens at all, not even a toast.
            if (callBack != null) {
                // Both checks must pass. Code "100" with ret 0 forwards ("200", response), while
                // code "100" with ret 3 toasts response.getMsg(). Any other code, null included
                // because equals is called on the literal, toasts msg and never reads response.
                if ("100".equals(code)) {
                    if (response.getRet() == 0) {
                        callBack.onActionResult("200", response);
                    } else {
                        ToastUtil.showToast(response.getMsg(),
                                mContext);
                    }
                }else {
                    ToastUtil.showToast(
                            msg,
                            mContext);
                }
            }
        }
    }

}
