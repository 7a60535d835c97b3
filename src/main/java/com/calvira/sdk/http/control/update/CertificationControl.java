/*
 * Submits a real-name certification request on a background task and turns the server code into
 * SDK state and caller callbacks. onPost starts a BaseAsyncTask whose callback calls
 * RequestApi.certification. onResponse sets the static XJConfig.IS_CERTIFICATION flag, and
 * depending on the code may start minor online-time tracking or force a fresh login. It then
 * notifies the ActionCallBack, and on failure also notifies a registered certification callback.
 */
package com.calvira.sdk.http.control.update;

import android.content.Context;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.base.BaseResponse;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;

public class CertificationControl extends BaseControl<CertificationRequest> {

	public CertificationControl(Context mContext, CertificationRequest request,
			String tipMsg, ActionCallBack mActionCallBack) {
		super(mContext, request, tipMsg, mActionCallBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<BaseResponse>(mContext,
				new UpdateRealNameAuthenticationCallBack(), tipMsg);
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

	private class UpdateRealNameAuthenticationCallBack implements
			RequestCallBack<BaseResponse> {

		@Override
		public void onPreExecute() {

		}

		@Override
		public BaseResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.certification(request);
			} catch (Exception e) {
				throw new BaseXJException("\u767b\u9646\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5\uff01");
			}
		}

		@Override
		public void onResponse(String resCode, String resMsg,
				BaseResponse response) {
			DialogManager.getInstance().closeLoadingDialog();
			// Codes "100", "104" and "105" all set IS_CERTIFICATION to "1" and report "100" to the
			// caller, so the caller cannot tell them apart. For "104" and "105" the response is
			// passed even if it is null.
			if ("100".equals(resCode)
					&& response != null) {
				XJConfig.IS_CERTIFICATION = "1";
				callBack.onActionResult("100",
						response);
			} else if ("104".equals(resCode)) {
				XJConfig.IS_CERTIFICATION = "1";
				callBack.onActionResult("100",
						response);
			} else if ("105".equals(resCode)) {
				XJConfig.IS_CERTIFICATION = "1";
				// 未成年人在线时间统计
				UserInfo userInfo = UserManager.getUserInfo();
				// Tracking starts only when a user is stored. With no user info the flag is still
				// set and success is still reported.
				if (userInfo != null) {
					XJGame.startImmaturityOnlineTime(mContext, userInfo);
				}
				callBack.onActionResult("100",
						response);
			} else {
				// Every other code lands here, including "100" with a null response. That case
				// sets IS_CERTIFICATION to "0", fires onCertificationFailed and passes resCode
				// "100" together with resMsg.
				if ("2000".equals(resCode)) {
					// For "2000" the session is torn down in this order: user info is cleared,
					// then activities, dialogs and floating views are closed. After that, login is
					// started and a registered logout callback is told through onSwitch.
					// IS_CERTIFICATION is left unchanged on this path.
					UserManager.setUserInfo(null);
					XJActivityManager.getInstance().closeAllActivity();
					DialogManager.getInstance().closeAllDialog();
					FloatWindowManager.getInstance().releaseAllViews();
					UserManager.login(mContext);
					if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
						CallBackManager.getInstance().getLogoutAccountCallBack()
								.onSwitch();
					}

				} else {
					XJConfig.IS_CERTIFICATION = "0";

				}
				if (CallBackManager.getInstance().getCertificationCallBack() != null) {
					CallBackManager.getInstance().getCertificationCallBack()
							.onCertificationFailed();
				}
				callBack.onActionResult(resCode, resMsg);
			}

		}
	}
}
