/*
 * Validates a verification code in the background and reports the result to the caller's
 * ActionCallBack, with code "2000" also forcing a sign-out. onPost calls cancelTask and starts a
 * new BaseAsyncTask wrapping a ValidVerifyRequestCallBack; doInBackground calls
 * RequestApi.validVerify and onResponse handles success, the "2000" sign-out, or a plain failure
 * toast. Every failure also reaches the callback, with code "201" and the server message as its
 * data.
 */
package com.calvira.sdk.http.control;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.response.ValidVerifyCodeResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

public class ValidVerifyCodeControl extends BaseControl<ValidVerifyCodeRequest> {

	public ValidVerifyCodeControl(Context context, ValidVerifyCodeRequest request, String tipMsg,
			ActionCallBack callBack) {
		super(context, request, tipMsg, callBack);
	}

	// 执行访问
	public void onPost() {
		// 取消任务
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask<ValidVerifyCodeResponse>(mContext, new ValidVerifyRequestCallBack(),
				tipMsg);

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

	private class ValidVerifyRequestCallBack implements RequestCallBack<ValidVerifyCodeResponse> {

		public void onPreExecute() {
		}

		public ValidVerifyCodeResponse doInBackground() throws BaseXJException {
			try {
				// 直接访问
				ValidVerifyCodeResponse baseResponse = RequestApi.validVerify((ValidVerifyCodeRequest) request);
				return baseResponse;
			} catch (Exception e) {
				// No logging here: any exception from the call, its cause dropped, becomes one
				// fixed message.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
		}

		public void onResponse(String code, String message, ValidVerifyCodeResponse data) {
			// A "100" code with a null body, or a body with another code, is a failure. The
			// success path calls callBack without a null check, while the failure path checks it.
			if ("100".equals(code) && data != null) {
				callBack.onActionResult(code, data);
			} else {
				// No config switch guards this branch, unlike in UserGameRoleControl: code "2000"
				// always tears down the session and opens login, and afterwards the callback still
				// receives "201" with the message string as its data.
				if ("2000".equals(code)) {
					// 显示失败原因
					ToastUtil.showToast(message, mContext);
					// 清空用户信息
					UserManager.setUserInfo(null);

					// 关闭所有的Activity
					XJActivityManager.getInstance().closeAllActivity();

					// 全面关闭所有弹出框
					DialogManager.getInstance().closeAllDialog();

					// 释放所有悬浮窗视图
					FloatWindowManager.getInstance().releaseAllViews();

					// 跳转登录页面
					UserManager.login(mContext);

					// 回调游戏方
					if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
						CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
					}
				} else {
					// 显示失败原因
					ToastUtil.showToast(message, mContext);
				}
				// 回调失败结果
				if (callBack != null)
					callBack.onActionResult("201", message);
			}
		}
	}
}
