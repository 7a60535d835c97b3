/*
 * Sends a login request on a background task and, when the server answers "100" with a body, turns
 * the result into an active session. onPost wraps the inner LoginRequestCallBack in a
 * BaseAsyncTask: doInBackground runs the network call off the UI thread, and onResponse handles
 * the result. On success it sets the XJConfig globals, starts the online heartbeat, saves the user
 * to the local database, and notifies the global login callback and then the per-call
 * ActionCallBack. A request with type id "5" goes to ydLogin; every other request goes to login.
 */
package com.calvira.sdk.http.control.login;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;
import com.calvira.sdk.util.db.UserInfoDao;

import java.util.Date;

/**
 * 手机登录
 */
public class PhoneLoginControl extends BaseControl<LoginRequest> {

	public PhoneLoginControl(Context mContext, LoginRequest request, String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// Any task left from an earlier onPost is cancelled before mBaseAsyncTask is overwritten
		// with the new one.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask(mContext, new LoginRequestCallBack(), tipMsg);
		// On Honeycomb and later the task runs on the shared WorkExecutorPool; older platforms
		// fall back to plain execute().
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(WorkExecutorPool.getInstance(), new Void[] {});
		} else {
			mBaseAsyncTask.execute(new Void[] {});
		}
	}

	@Override
	public void cancel() {
		cancelTask();
	}

	public class LoginRequestCallBack implements RequestCallBack<LoginResponse> {

		@Override
		public LoginResponse doInBackground() throws BaseXJException {
			LoginResponse baseResponse = null;
			try {
				if ("5".equals(request.getTypeId())) {
					baseResponse = RequestApi.ydLogin(mContext, request);
				} else {
					baseResponse = RequestApi.login(mContext, request);
				}
			} catch (Exception e) {
				// Every failure of the network call is rethrown as one BaseXJException with a
				// fixed user-facing message, so the original cause is not passed on.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}

			return baseResponse;

		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String code, String msg, LoginResponse data) {
			DialogManager.getInstance().closeLoginLoadingDialog();

			// Success needs both the "100" code and a non-null body; anything else shows a toast
			// and reports "201" with the server message.
			if ("100".equals(code) && data != null) {
				UserInfo login = data.getData();
				// A non-empty bound mobile number marks the user as a phone login.
				if(!TextUtils.isEmpty(login.getBindMobileNo()))
					login.setIsPhoneLogin("1");
				XJConfig.IS_RESET_PHOTO = false;
				// An empty certification flag leaves the previous XJConfig.IS_CERTIFICATION value
				// in place.
				if(!TextUtils.isEmpty(login.getIsCertification())){
					XJConfig.IS_CERTIFICATION=login.getIsCertification();
				}
				UserActionHelper.onLogin(login);
				XJConfig.REBIND_PHONE="";
				XJConfig.LOGIN_STATUS="100";
				//心跳
				XJGame.startOnlineTimeHeart(mContext, login);

				XJConfig.LOGIN_NAME = login.getLoginName();
				XJConfig.USER_NO = login.getUserNo();
				XJConfig.TOKEN = login.getToken();

				// Saving and callbacks happen only when the request carries a type id; a
				// non-numeric id keeps typeId at 0, so "abc" is saved as last login type 0.
				if(!TextUtils.isEmpty(request.getTypeId())) {
					int typeId = 0;
					try {
						typeId = Integer.parseInt(request.getTypeId());
					} catch (Exception e) {}

					// 保存登录用户并回调，一键登录为 5
					onePassLoginSuccess(login, typeId);
				}

				// 未成年在线时长
				if("101".equals(login.getWhetherAdult())){
					XJGame.startImmaturityOnlineTime(mContext, login);
				}
			} else {
				ToastUtil.showToast("登录失败,请重试", mContext);
				if (callBack != null)
					callBack.onActionResult("201", msg);
			}

		}

		private void loginFailure(String code, String msg) {
			ToastUtil.showToast("登录失败,请重试", mContext);
			if (callBack != null)
				callBack.onActionResult(code, msg);
		}

		/**
		 * 一键登录成功
		 * 
		 * @param loginUserInfo
		 */
		private void onePassLoginSuccess(UserInfo loginUserInfo, int typeId) {
			// Builds a separate UserInfo from the server result so the saved record can carry the
			// request's password and a local login time.
			UserInfo mUserInfo = new UserInfo(loginUserInfo, false);
			mUserInfo.setLoginPwd(request.getLoginPwd());
			// Falls back to XJConfig.GAME_NAME when the server sent no game name.
			mUserInfo.setGameName(TextUtils.isEmpty(loginUserInfo.getGameName()) ? XJConfig.GAME_NAME : loginUserInfo
					.getGameName());
			mUserInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));

			// An empty bound number is stored as null rather than as an empty string.
			if (TextUtils.isEmpty(loginUserInfo.getBindMobileNo()))
				mUserInfo.setBindMobileNo(null);

			// 保存到数据库
			UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
			// The DAO is opened for this single write and closed right after it.
			mUserInfoDao.insertOrUpdate(mUserInfo);
			mUserInfoDao.closeDataBase();

			// 保存登录用户
			UserManager.setUserInfo(new UserInfo(mUserInfo, false));
			// typeId is recorded as the last login type, then the global login callback and the
			// caller's callback both receive mUserInfo, the caller with code "100".
			UserManager.saveLastLoginUserType(mContext, typeId);
			if (CallBackManager.getInstance().getLoginCallBack() != null) {
				CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(mUserInfo);
			}
			if (callBack != null)
				callBack.onActionResult("100", mUserInfo);
		}

	}

}
