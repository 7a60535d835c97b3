/*
 * Requests exit-advertisement data through RequestApi.exitAdv on a BaseAsyncTask. onResponse
 * routes the reply three ways. Success with data goes to the ActionCallBack. Code "2000" logs the
 * user out and starts login again. Anything else is shown as a toast. The logout path clears user
 * info and closes activities, dialogs and floating windows. It then opens login and notifies the
 * registered logout callback, if there is one.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.AdvRequest;
import com.calvira.sdk.http.response.AdvResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 *
 * @ClassName: AdvExitControl
 * @Description: 获取退出广告信息。
 */
public class AdvExitControl extends BaseControl<AdvRequest> {
    private static Logger logger = Logger.getLogger(AdvExitControl.class);

    public AdvExitControl(Context mContext, AdvRequest request, String tipMsg,
                          ActionCallBack callBack) {
        super(mContext, request, tipMsg, callBack);
    }

    @Override
    public void onPost() {
        // Cancels any unfinished earlier request, then runs on WorkExecutorPool when
        // hasHoneycomb() is true, or on the default executor otherwise.
        this.cancelTask();
        mBaseAsyncTask = new BaseAsyncTask(mContext, new AdvRequestCallBack(), tipMsg);
        if (TelephoneUtil.hasHoneycomb()) {
            mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
        } else
            mBaseAsyncTask.execute();
    }

    @Override
    public void cancel() {
        this.cancelTask();
    }

    private class AdvRequestCallBack implements RequestCallBack<AdvResponse> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public AdvResponse doInBackground() throws BaseXJException {
            try {
                // Unlike the activation request, no context is passed to this call.
                AdvResponse baseResponse = RequestApi.exitAdv(request);
                logger.info(ConfigureLog4J.authLog + "  baseResponse：["
                        + baseResponse + " ]");
                return baseResponse;
            } catch (Exception e) {
                logger.error(ConfigureLog4J.authLog
                        + "登陆异常，请检查网络是否正常，稍后重试！", e);
                // The original exception is logged before being replaced, so BaseAsyncTask sees
                // only BaseXJException and reports "201".
                throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
            }
        }

        @Override
        public void onResponse(String code, String msg, AdvResponse data) {
            if ("100".equals(code) && data != null) {
                // The task's own code is passed on, and here it is always "100".
                callBack.onActionResult(code, data);
            } else if("2000".equals(code)){
                // "2000" can arrive here because BaseAsyncTask copies a failed BaseResponse's code
                // into the code it reports.
                ToastUtil.showToast(msg, mContext);
                //退出登录---清除掉个人信息
                UserManager.setUserInfo(null);
                //关闭所有页面
                XJActivityManager.getInstance().closeAllActivity();
                //关闭所有对话框
                DialogManager.getInstance().closeAllDialog();
                FloatWindowManager.getInstance().releaseAllViews();
                //登录或注册页面
                UserManager.login(mContext);
                //通知切换账号回调
                if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                    // The logout callback's onSwitch runs last, after login has been started, and
                    // only when a callback is registered.
                    CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
                }
            } else {
                // Covers "100" with null data, "201", "202" and any other server code. msg may
                // then be one of the default network messages set by BaseAsyncTask.
                ToastUtil.showToast(msg, mContext);
            }
        }

    }
}
