/*
 * Sends a verification-code request on a background task and drives a countdown button from the
 * reply. onPost() replaces any earlier task with a BaseAsyncTask. Its callback fetches the result
 * through RequestApi.verifyCode. On the reply, the callback starts or stops btGetCode and shows a
 * toast, or on code "2000" tears down the session and reopens login. The ActionCallBack passed in
 * is told the code and data after every reply.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.response.VerifyCodeResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;
import com.calvira.sdk.widget.TimeTextView;

/**
 * 获取验证码
 * 
 */
public class VerifyCodeControl extends BaseControl<VerifyCodeRequest> {

	/** 验证码间隔秒数ui变化 **/
	private TimeTextView btGetCode;

	public VerifyCodeControl(Context mContext, VerifyCodeRequest request,
			String tipMsg, TimeTextView btGetCode, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
		this.btGetCode = btGetCode;
	}

	@Override
	public void onPost() {
		// cancelTask() runs before mBaseAsyncTask is reassigned, while the field still refers to
		// the earlier task.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<VerifyCodeResponse>(mContext,
				new VerifyCodeRequestCallBack(), tipMsg);
		// Where hasHoneycomb() holds, the task runs on the shared WorkExecutorPool instance
		// instead of the default execute() path.
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance());
		} else {
			mBaseAsyncTask.execute();
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}

	private class VerifyCodeRequestCallBack implements
			RequestCallBack<VerifyCodeResponse> {

		@Override
		public void onPreExecute() {
		}

		@Override
		public VerifyCodeResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.verifyCode(request);
			} catch (Exception e) {
			}
			// Any exception from the request is replaced by a BaseXJException with one fixed
			// message, so the original cause does not reach the caller.
			throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
		}

		@Override
		public void onResponse(String code, String msg,
				VerifyCodeResponse data) {
			if ("100".equals(code) && data != null) {
				// Only a "100" reply with non-null data starts the countdown; code "10014" and
				// unmatched codes stop it.
				btGetCode.startRun();
				ToastUtil.showToast("验证码发送成功", mContext);
			} else if ("10014".equals(code)) {
				ToastUtil.showToast("该用户已经存在", mContext);
				btGetCode.stopRun();
			}else if ("2000".equals(code)) {
				ToastUtil.showToast(msg, mContext);
				// Code "2000" clears the stored user and closes all activities, dialogs and float
				// views before UserManager.login opens a fresh login, then tells any logout
				// callback through onSwitch().
				UserManager.setUserInfo(null);
				XJActivityManager.getInstance().closeAllActivity();
				DialogManager.getInstance().closeAllDialog();
				FloatWindowManager.getInstance().releaseAllViews();
				UserManager.login(mContext);
				if (CallBackManager.getInstance().getLogoutAccountCallBack()!=null) {
					CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
				}
			} else {
				ToastUtil.showToast(msg, mContext);
				btGetCode.stopRun();
			}
			// Runs after every branch, including "2000", so the caller always gets the raw code
			// even when data is null.
			if (callBack != null) {
				callBack.onActionResult(code, data);
			}
		}
	}
}
