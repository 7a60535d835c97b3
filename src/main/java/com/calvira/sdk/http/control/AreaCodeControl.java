/*
 * Fetches area codes by sending a plain BaseRequest to RequestApi.getAreaCode on a BaseAsyncTask.
 * The response is logged on the worker thread. On success, only the response's data payload is
 * handed to the ActionCallBack. Calling onPost again first cancels any earlier request that has
 * not finished.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.response.AreaCodeResponse;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 *
 * @ClassName: AreaCodeControl
 * @Description: 获取地区编码。
 */
public class AreaCodeControl extends BaseControl<BaseRequest> {
    private static Logger logger = Logger.getLogger(AreaCodeControl.class);

    public AreaCodeControl(Context mContext, BaseRequest request, String tipMsg, ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }


    @Override
    public void onPost() {
        // Drops any unfinished earlier request so only the latest result is delivered.
        this.cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new AreaCodeCallBack(), tipMsg);
        // When hasHoneycomb() returns true, the task uses the shared WorkExecutorPool; otherwise
        // it uses AsyncTask's default execute().
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else
            mBaseAsyncTask.execute();
    }


    @Override
    public void cancel() {
        this.cancelTask();
    }

    /**
     * Public, but as a non-static inner class it reads request and callBack from an enclosing
     * AreaCodeControl, so it can only be created through one.
     */
    public class AreaCodeCallBack implements RequestCallBack<AreaCodeResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public AreaCodeResponse doInBackground() throws BaseXJException {
            // Any exception is logged with the auth log prefix and rethrown as BaseXJException,
            // which the task reports as "201".
            try {
                AreaCodeResponse baseResponse = RequestApi.getAreaCode(request);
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
        public void onResponse(String code, String msg, AreaCodeResponse data) {
            // Unlike the other controllers, it passes data.getData() rather than the whole
            // response. It checks callBack for null, and other codes produce no call at all.
            if(callBack != null && "100".equals(code)){
                callBack.onActionResult(code, data.getData());
            }
        }

    }
}
