/*
 * Sends a password-reset request in the background and, on success, returns the server's
 * ResetPwdResponse to the caller with the request's phone number written into it. onPost calls
 * cancelTask on the earlier task and starts a new BaseAsyncTask with a ResetPasswdRequestCallBack,
 * whose doInBackground calls RequestApi.resetPwd and whose onResponse either reports success or
 * shows the server message as a toast.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.ResetPwdRequest;
import com.calvira.sdk.http.response.ResetPwdResponse;
import com.calvira.sdk.util.ConfigureLog4J;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

import org.apache.log4j.Logger;

/**
 * 找回密码
 * */

public class ResetPwdControl extends BaseControl<ResetPwdRequest> {

	public ResetPwdControl(Context context, ResetPwdRequest request, String tipMsg, ActionCallBack callBack) {
		super(context, request, tipMsg, callBack);
	}

	private static Logger logger = Logger.getLogger(WebGameConfigControl.class);

	// 执行访问
	public void onPost() {
		// 取消任务
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask<ResetPwdResponse>(mContext, new ResetPasswdRequestCallBack(), tipMsg);

		// When hasHoneycomb is true the task runs on the shared WorkExecutorPool; otherwise it is
		// started with plain execute.
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance(), new Void[0]);
		} else {
			mBaseAsyncTask.execute(new Void[0]);
		}
	}

	// 取消任务
	public void cancel() {
		// 取消任务
		cancelTask();
	}

	public class ResetPasswdRequestCallBack implements RequestCallBack<ResetPwdResponse> {

		public void onPreExecute() {
		}

		public ResetPwdResponse doInBackground() throws BaseXJException {
			try {
				// 直接访问
				ResetPwdResponse baseResponse = RequestApi.resetPwd((ResetPwdRequest) request);
				logger.info(ConfigureLog4J.authLog + "  baseResponse：[" + baseResponse + " ]");
				return baseResponse;
			} catch (Exception e) {
				logger.error(ConfigureLog4J.authLog + "登陆异常，请检查网络是否正常，稍后重试！", e);
				// Any exception is logged with its cause and replaced by a BaseXJException
				// carrying a fixed message.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		/**
		 * On failure only the toast is shown; the ActionCallBack hears nothing.
		 */
		public void onResponse(String code, String message, ResetPwdResponse data) {
			if ("100".equals(code) && data != null) {
				// The phone is copied from the request so the callback finds it in the response
				// data; getData() is dereferenced directly, so it must be non-null whenever the
				// code is "100".
				data.getData().setPhone(((ResetPwdRequest) request).getPhone());
				// 成功
				callBack.onActionResult(code, data);
			} else {
				// 提示
				ToastUtil.showToast(message, mContext);
			}
		}
	}
}
