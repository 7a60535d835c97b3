/*
 * Requests a captcha by sending a CaptchaRequest to RequestApi.captcha on a BaseAsyncTask. The
 * result is typed as a plain BaseResponse. The ActionCallBack is called only for "100" with a
 * non-null response. Any other outcome is dropped here.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.base.BaseResponse;
import com.calvira.sdk.http.request.CaptchaRequest;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

/**
 *
 * @ClassName: CaptchaControl
 * @Description: 获取验证码。
 */
public class CaptchaControl extends BaseControl<CaptchaRequest> {

    public CaptchaControl(Context mContext, CaptchaRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }


    @Override
    public void onPost() {
        // Cancels any unfinished earlier captcha request before starting a new one.
        this.cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new CaptchaRequestCallBack(), tipMsg);
        // When hasHoneycomb() returns true, the task uses WorkExecutorPool; otherwise it uses
        // AsyncTask's default executor.
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else
            mBaseAsyncTask.execute();
    }


    @Override
    public void cancel() {
        this.cancelTask();
    }

    private class CaptchaRequestCallBack implements RequestCallBack<BaseResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public BaseResponse doInBackground() throws BaseXJException {
            // Nothing is logged here; any exception becomes a BaseXJException without the original
            // attached, and BaseAsyncTask reports it as "201".
            try {
                BaseResponse baseResponse = RequestApi.captcha(request);
                return baseResponse;
            } catch (Exception e) {
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, BaseResponse data) {
            if("100".equals(code) && data != null){
                // Passes the response's own code together with the whole response.
                callBack.onActionResult(data.getCode(), data);
            }
        }

    }
}
