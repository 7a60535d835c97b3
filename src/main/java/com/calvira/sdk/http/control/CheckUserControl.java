/*
 * Validates user info by sending a LoginRequest to RequestApi.checkUser on a BaseAsyncTask and
 * logging the LoginResponse. onResponse forwards only the code and message, never the response
 * object. It does this for success and failure alike, whenever a callback is set.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 *
 * @ClassName: CheckUserControl
 * @Description: 校验用户信息。
 */
public class CheckUserControl extends BaseControl<LoginRequest> {
    private static Logger logger = Logger.getLogger(CheckUserControl.class);

    public CheckUserControl(Context mContext, LoginRequest request, String tipMsg,
            ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // A new check cancels any unfinished earlier one from this controller.
        this.cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new CheckUserRequestCallBack(), tipMsg);
        // When hasHoneycomb() returns true, the task uses WorkExecutorPool; otherwise it uses
        // AsyncTask's default execute().
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else
            mBaseAsyncTask.execute();
    }

    @Override
    public void cancel() {
        this.cancelTask();
    }

    public class CheckUserRequestCallBack implements RequestCallBack<LoginResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public LoginResponse doInBackground() throws BaseXJException {
            // Any exception is logged and rethrown as BaseXJException, which BaseAsyncTask maps to
            // "201".
            try {
                LoginResponse baseResponse = RequestApi.checkUser(request);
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
        public void onResponse(String code, String msg, LoginResponse data) {
            if (callBack != null) {
                // On failure, code may be "201", "202" or the server code copied from the
                // response, with msg the matching message. On "100", msg is null.
                callBack.onActionResult(code, msg);
            }
        }
    }

}
