/*
 * Fetches activation code information. onPost starts a BaseAsyncTask whose callback calls
 * RequestApi.activationNum with the context and the request, then logs the response. The caller's
 * ActionCallBack hears back only when the task reports "100" with a non-null response. Any other
 * outcome ends silently here.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.response.ActivationNumResponse;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 *
 * @ClassName: ActivationNumControl
 * @Description: 获取激活码验证信息。
 */
public class ActivationNumControl extends BaseControl<ActivationNumRequest> {
    private static Logger logger = Logger.getLogger(ActivationNumControl.class);

    public ActivationNumControl(Context mContext, ActivationNumRequest request, String tipMsg,
                             ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Cancelling first means at most one activation request from this controller runs at a
        // time; calling onPost again drops the earlier one.
        this.cancelTask();
        // The raw BaseAsyncTask type is used; the ActivationNumResponse returned by the callback
        // travels through as the task's result.
        mBaseAsyncTask = new BaseAsyncTask(mContext, new ActNumRequestCallBack(), tipMsg);
        // When hasHoneycomb() returns true, the task runs on the shared WorkExecutorPool;
        // otherwise it uses AsyncTask's default execute().
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else
            mBaseAsyncTask.execute();
    }

    @Override
    public void cancel() {
        this.cancelTask();
    }

    private class ActNumRequestCallBack implements RequestCallBack<ActivationNumResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public ActivationNumResponse doInBackground() throws BaseXJException {
            // Any exception from the request is logged and rethrown as BaseXJException, which
            // BaseAsyncTask turns into "201".
            try {
                ActivationNumResponse baseResponse = RequestApi.activationNum(
                        mContext, request);
                logger.info(ConfigureLog4J.authLog + "  baseResponse：["
                        + baseResponse + " ]");
                return baseResponse;
            } catch (Exception e) {
                logger.error(ConfigureLog4J.authLog
                        + "登陆异常，请检查网络是否正常，稍后重试！", e);
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, ActivationNumResponse data) {
            // Passes the response's own code, not the task code. Failures and no-network results
            // ("201", "202") do not reach callBack.
            if("100".equals(code) && data != null){
                callBack.onActionResult(data.getCode(), data);
            }
        }

    }
}
