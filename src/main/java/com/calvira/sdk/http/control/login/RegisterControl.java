/*
 * Sends a registration request on a background task and turns a successful response into a
 * logged-in session. onPost wraps the inner RegisterRequestCallBack in a BaseAsyncTask after
 * cancelling any earlier task; doInBackground calls RequestApi.register off the UI thread, and
 * onResponse handles the result. On a "100" response the user is copied into the XJConfig globals
 * and the heartbeat starts. Then the flow splits: a visitor account is stored through
 * VisitorUserInfoDao with last login type 2, and a normal account through UserInfoDao with type 1.
 * Callers receive "100" for a visitor, "101" for a normal account and "201" for a failure.
 */
package com.calvira.sdk.http.control.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.base.BaseAsyncTask;
import com.calvira.sdk.http.base.BaseControl;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.response.login.RegisterResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.util.db.VisitorUserInfoDao;

import java.util.Date;

/**
 * 注册
 */
public class RegisterControl extends BaseControl<RegisterRequest> {

	public RegisterControl(Context mContext, RegisterRequest request, String tipMsg, ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask(mContext, new RegisterRequestCallBack(), tipMsg);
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

	private class RegisterRequestCallBack implements RequestCallBack<RegisterResponse> {

		@Override
		public RegisterResponse doInBackground() throws BaseXJException {
			RegisterResponse baseResponse = null;
			try {
				baseResponse = RequestApi.register(mContext, request);
			} catch (Exception e) {
				// Every exception from the call collapses to one BaseXJException with a fixed
				// network message.
				throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
			}
			return baseResponse;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onResponse(String code, String msg, RegisterResponse data) {
			DialogManager.getInstance().closeLoadingDialog();
			// The "isRegister" broadcast is sent before the code is checked, so listeners receive
			// it on failure as well as on success.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("isRegister"));

			if ("100".equals(code) && data != null) {
				UserInfo model = data.getData();
				// A registration whose login name equals the returned bound mobile number is
				// treated as a phone registration and gets isPhoneLogin "1".
				if(request.getLoginName().equals(model.getBindMobileNo()))//是否手机注册的
					model.setIsPhoneLogin("1");
				// A new account starts as uncertified ("0"); userRegisterSuccess later reads this
				// flag to decide on the certification tips dialog.
				XJConfig.IS_CERTIFICATION="0";
				XJConfig.IS_RESET_PHOTO = false;
				XJConfig.LOGIN_NAME = model.getLoginName();
				XJConfig.LOGIN_STATUS = "100";
				XJGame.startOnlineTimeHeart(mContext, model);
				XJConfig.USER_NO = model.getUserNo();
				XJConfig.TOKEN = model.getToken();
				UserActionHelper.onRegister(model);

				// Only a visitor flag of exactly "100" takes the visitor path; an empty or any
				// other value registers a normal user.
				if(!TextUtils.isEmpty(model.getVisitor())&& "100".equals(model.getVisitor())){
					visitorRegisterSuccess(model);
				}else{
					userRegisterSuccess(model);
				}
			} else {
				registerFailure(msg);
			}
		}

		/**
		 * 游客注册成功
		 * 
		 * @param loginUser
		 */
		private void visitorRegisterSuccess(UserInfo loginUser) {
			LogUtil.debugM("RegisterControl", "visitorRegisterSuccess");
			VisitorUserInfo visitorUserInfo = new VisitorUserInfo(loginUser, false);
			// The stored password is the request's getYwPwd value, not a value from the response.
			visitorUserInfo.setLoginPwd(((RegisterRequest) request).getYwPwd());
			// A new visitor row starts with heartbeat "0", and its creation and modification times
			// are both set to now.
			visitorUserInfo.setHeartbeat("0");
			visitorUserInfo.setCreateRegTime(DateUtil.dateToStrLong(new Date()));
			visitorUserInfo.setModifierTime(DateUtil.dateToStrLong(new Date()));

			VisitorUserInfoDao visitorDao = new VisitorUserInfoDao(mContext);
			visitorDao.insert(visitorUserInfo);
			visitorDao.closeDataBase();
			// The type id is set after the insert, so it reaches the object given to UserManager
			// but not the row already written above.
			visitorUserInfo.setTypeId(String.valueOf((((RegisterRequest) request).getTypeId())));
			UserManager.setVisitorUserInfo(visitorUserInfo); // 保存登陆用户
			UserManager.saveLastLoginUserType(mContext, 2);
			// The visitor's user number is kept under the "visitor_account" preference key.
			AppSharedPreferences.getInstance(mContext).saveKey("visitor_account", loginUser.getUserNo());
			XJGame.startVisitorOnlineTime(mContext);//开始游客在线时长心跳
			// 回调
			if (CallBackManager.getInstance().getRegisterCallBack() != null)
				CallBackManager.getInstance().getRegisterCallBack()
						.onRegisterSuccess(new VisitorUserInfo(visitorUserInfo, false));
			// The caller gets "100" with the raw server user, while the register callback got a
			// new VisitorUserInfo built from the stored one.
			if (callBack != null)
				callBack.onActionResult("100", loginUser);
		}

		/**
		 * 注册成功
		 * 
		 * @param loginUser
		 */
		private void userRegisterSuccess(UserInfo loginUser) {
			LogUtil.debugM("RegisterControl", "userRegisterSuccess");
			UserInfo userInfo = new UserInfo(loginUser, false);
			UserInfoDao userInfoDao = new UserInfoDao(mContext);
			userInfo.setLoginPwd(((RegisterRequest) request).getYwPwd());
			userInfo.setGameName(TextUtils.isEmpty(loginUser.getGameName()) ? XJConfig.GAME_NAME : loginUser
					.getGameName());
			// Unlike the visitor path, the user is handed to UserManager before the database
			// insert.
			UserManager.setUserInfo(userInfo); // 保存登陆用户
			userInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
			userInfoDao.insert(userInfo);
			userInfoDao.closeDataBase();
			UserManager.saveLastLoginUserType(mContext, 1);
			// 回调
			if (CallBackManager.getInstance().getRegisterCallBack() != null)
				CallBackManager.getInstance().getRegisterCallBack().onRegisterSuccess(new UserInfo(userInfo, false));
			// A normal registration reports "101" to the caller, which tells it apart from the
			// visitor path's "100".
			if (callBack != null)
				callBack.onActionResult("101", loginUser);
			
			// With OVERSEA_IP_STATUS "100" the method returns before any certification prompt.
			if(("100").equals(XJConfig.OVERSEA_IP_STATUS)){
				return;
			}
			// onResponse set IS_CERTIFICATION to "0", so unless it changed since, the tips dialog
			// is shown; its flag is true when USER_CERTIFICATION_STATUS is "100".
			if("0".equals(XJConfig.IS_CERTIFICATION)){
				DialogManager.getInstance().showCertificationTipsDialog(mContext, ("100").equals(XJConfig.USER_CERTIFICATION_STATUS));
			}
		}

		/**
		 * 注册失败
		 * 
		 * @param msg
		 */
		private void registerFailure(String msg) {
			// Failure only logs and forwards "201" with the server message; unlike the phone login
			// flow, no toast is shown here.
			LogUtil.debugM("RegisterControl", "registerFailure" + msg);
			if (callBack != null)
				callBack.onActionResult("201", msg);
		}
	}
}
