/*
 * Runs a login request on a background task and records the signed-in user from the reply. The
 * user goes into static XJConfig fields, local databases and UserManager, online-time reporting
 * starts, and both the registered login callback and the caller's ActionCallBack are notified.
 * onPost() starts the task, and LoginRequestCallBack.onResponse splits replies three ways. Code
 * "100" goes to visitorLoginSuccess, thirdLoginSuccess or userLoginSuccess by the visitor flag and
 * typeId, code "12218" is handled inline with fewer steps, and everything else fails.
 * thirdLoginSuccess reads XJConfig.IS_CERTIFICATION, so onResponse must set it before routing.
 */
package com.calvira.sdk.http.control.login;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.RequestCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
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
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.WorkExecutorPool;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.ThirdUserInfoDao;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.util.db.VisitorUserInfoDao;

import java.util.Date;

/**
 * 登录控制类
 */
public class LoginControl extends BaseControl<LoginRequest> {

	public LoginControl(Context mContext, LoginRequest request, String tipMsg,
			ActionCallBack callBack) {
		super(mContext, request, tipMsg, callBack);
	}

	@Override
	public void onPost() {
		// cancelTask() runs before mBaseAsyncTask is reassigned, while the field still holds the
		// earlier task.
		cancelTask();
		mBaseAsyncTask = new BaseAsyncTask<LoginResponse>(mContext,
				new LoginRequestCallBack(), tipMsg);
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

	/**
	 * 登陆请求回调
	 * 
	 */
	public class LoginRequestCallBack implements RequestCallBack<LoginResponse> {

		@Override
		public void onPreExecute() {
		}

		@Override
		public LoginResponse doInBackground() throws BaseXJException {
			try {
				return RequestApi.login(mContext, request);
			} catch (Exception e) {
			}
			// Any exception from RequestApi.login is replaced by a BaseXJException with a fixed
			// message, so the cause is not passed on.
			throw new BaseXJException("登陆异常，请检查网络是否正常，稍后重试！");
		}

		@Override
		public void onResponse(String code, String msg, LoginResponse data) {
			// The small loading dialog is closed first, whatever the reply code.
			DialogManager.getInstance().closeLoginLoadingDialog();// 关闭小的进度条
			if ("100".equals(code) && data != null) {
				UserInfo user = data.getData();
				// The flag set here decides storage later: userLoginSuccess keeps the bound number
				// only when isPhoneLogin is non-empty. For example, loginId "u1" with bindMobileNo
				// "u1" gives "1".
				if (request.getLoginId().equals(user.getBindMobileNo())) {
					//登陆账号与绑定手机号相同则支持手机登录
					user.setIsPhoneLogin("1");
				}
				XJConfig.IS_RESET_PHOTO = false;
				// An empty certification value leaves the previous IS_CERTIFICATION in place.
				if (!TextUtils.isEmpty(user.getIsCertification())) {
					XJConfig.IS_CERTIFICATION=user.getIsCertification();// 实名认证状态修改
				}
				
				UserActionHelper.onLogin(user);
				XJConfig.REBIND_PHONE = "";
				XJConfig.LOGIN_STATUS = "100";
				// 启动在线时长汇报任务
				XJGame.startOnlineTimeHeart(mContext, user);
				// Login name, user number and token are copied to XJConfig after the heartbeat has
				// already been started with the user object.
				XJConfig.LOGIN_NAME = user.getLoginName();
				XJConfig.USER_NO = user.getUserNo();
				XJConfig.TOKEN = user.getToken();
				// Visitor "100" goes to visitorLoginSuccess; otherwise typeId "3" or "4" goes to
				// thirdLoginSuccess and every other type to userLoginSuccess.
				if ("100".equals(user.getVisitor())) {
					visitorLoginSuccess(user);
				} else {
					if ("3".equals(user.getTypeId())||"4".equals(user.getTypeId())) {
						thirdLoginSuccess(user);
					} else {
						userLoginSuccess(user);
					}
					// 开启未成年人在线时长
					if ("101".equals(user.getWhetherAdult())) {
						// Only non-visitor logins whose whetherAdult is "101" start underage
						// online-time tracking here.
						XJGame.startImmaturityOnlineTime(mContext, user);
					}
				}
			} else if ("12218".equals(code)) {
				// Code "12218" repeats the success bookkeeping inline but skips the visitor path,
				// the phone-login flag and the IS_CERTIFICATION, IS_RESET_PHOTO and REBIND_PHONE
				// updates.
				UserInfo user = data.getData();
				UserInfo mUserInfo=new UserInfo(user, false);
				
				XJConfig.LOGIN_STATUS = "100";
				// 启动在线时长汇报任务
				XJGame.startOnlineTimeHeart(mContext, user);
				XJConfig.LOGIN_NAME = user.getLoginName();
				XJConfig.USER_NO = user.getUserNo();
				XJConfig.TOKEN = user.getToken();
				if ("3".equals(user.getTypeId())||"4".equals(user.getTypeId())) {
					ThirdUserInfoDao mUserInfoDao=new ThirdUserInfoDao(mContext);
					// delete() runs before insert, so the earlier third-party entry is removed
					// before the new one is written.
					mUserInfoDao.delete();
					
					mUserInfo.setThirdpartyNo(request.getThirdpartyNo());
					mUserInfo.setNickname(request.getThirdpartyRemark());
					mUserInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
					mUserInfoDao.insert(mUserInfo);
					mUserInfoDao.closeDataBase();
					// For third-party types the saved login type comes from the response typeId,
					// which must parse as an int.
					UserManager.saveLastLoginUserType(mContext,Integer.parseInt(user.getTypeId()));
				} else {
					UserInfoDao mUserInfoDao=new UserInfoDao(mContext);
					
					mUserInfo.setLoginPwd(request.getYmPwd());
					mUserInfo.setGameName(TextUtils.isEmpty(mUserInfo.getGameName()) ? XJConfig.GAME_NAME : mUserInfo.getGameName());
					mUserInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
					mUserInfoDao.insertOrUpdate(mUserInfo);
					mUserInfoDao.closeDataBase();
					// Here the saved login type comes from request.getTypeId(), not the response,
					// and must parse as an int.
					UserManager.saveLastLoginUserType(mContext,Integer.parseInt(request.getTypeId()));
				}
				UserManager.setUserInfo(mUserInfo);
				// The login callback receives the response user, while UserManager and the caller
				// get the stored copy. Underage online time then starts without the whetherAdult
				// check used on code "100".
				if (CallBackManager.getInstance().getLoginCallBack()!=null) {
					CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(user);
				}
				// 开启未成年人在线时长
				XJGame.startImmaturityOnlineTime(mContext, user);
				if (callBack != null) {
					// The caller is told "100", not "12218", along with the stored copy.
					callBack.onActionResult("100", mUserInfo);
				}
			} else {
				// Any other code shows msg as a toast and reports "201" with the message string
				// instead of a user object.
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				if (callBack != null) {
					callBack.onActionResult("201", msg);
				}
			}
		}
		
		/**
		 * Saves a visitor login and hands UserManager a separate VisitorUserInfo built from the
		 * saved one. It records login type 2 and the visitor's user number in preferences. The
		 * stored heartbeat then chooses between a forced upgrade dialog and the visitor timer with
		 * a non-forced upgrade tip.
		 */
		private void visitorLoginSuccess(UserInfo user){
			LogUtil.debugM("LoginControl", "visitorLoginSuccess");
			// 游客登陆成功时，写入和修改操作
			VisitorUserInfoDao mUserInfoDao = new VisitorUserInfoDao(mContext);
			VisitorUserInfo mUserInfo = new VisitorUserInfo(user, false);
			mUserInfo.setLoginPwd(request.getYmPwd());
			mUserInfo.setModifierTime(DateUtil.dateToStrLong(new Date()));
			mUserInfoDao.insertOrUpdate(mUserInfo);
			VisitorUserInfo previousVisitor=new VisitorUserInfo(mUserInfo, false);
			UserManager.setVisitorUserInfo(previousVisitor);
			UserManager.saveLastLoginUserType(mContext,2);
			// 记录最近一次游客登录的账号
			AppSharedPreferences.getInstance(mContext).saveKey("visitor_account", user.getUserNo());
			// 调用登录成功回调函数
			if (CallBackManager.getInstance().getLoginCallBack()!=null) {
				CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(mUserInfo);
			}
			
			// The record is read back before closeDataBase(), while the DAO is still open, and its
			// heartbeat must parse as an int.
			VisitorUserInfo visitor = mUserInfoDao.getVisitorUserInfo(mUserInfo.getUserNo());
			mUserInfoDao.closeDataBase();
			// A heartbeat at or above XJContants.VISITOR_TIMES forces the upgrade dialog; below it
			// the visitor timer starts and the tip is shown with false.
			if (Integer.parseInt(visitor.getHeartbeat()) >= XJContants.VISITOR_TIMES) {
				// 强制游客升级
				DialogManager.getInstance().showForceVisitorUpgradeDialog(mContext);
			} else {
				// 开启游客在线时间，执行游客账号升级提示
				XJGame.startVisitorOnlineTime(mContext); // 开启游客在线时间
				DialogManager.getInstance().showVisitorAccountUpgradeTipsDialog(mContext, false);
			}
			if (callBack != null) {
				// Unlike the other paths, the caller receives the original user, not the stored
				// VisitorUserInfo.
				callBack.onActionResult("100", user);
			}
		}
		
		/**
		 * Stores a third-party login (typeId "3" or "4"), then posts a message to
		 * XJGame.MAIN_HANDLER about a missing bound phone or missing real-name certification.
		 */
		private void thirdLoginSuccess(UserInfo user){
			LogUtil.debugM("LoginControl", "thirdLoginSuccess");
			UserInfo mUserInfo=new UserInfo(user, false);
			// 第三方登陆成功时，写入和修改操作
			ThirdUserInfoDao mUserInfoDao = new ThirdUserInfoDao(mContext);
			// delete() runs before insert, so the DAO's earlier entry is removed before the new
			// one is written with the request's third-party number and remark.
			mUserInfoDao.delete();
			
			mUserInfo.setThirdpartyNo(request.getThirdpartyNo());
			mUserInfo.setNickname(request.getThirdpartyRemark());
			mUserInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
			mUserInfoDao.insert(mUserInfo);
			mUserInfoDao.closeDataBase();
			UserManager.setUserInfo(mUserInfo);
			UserManager.saveLastLoginUserType(mContext,Integer.parseInt(user.getTypeId()));
			if (CallBackManager.getInstance().getLoginCallBack()!=null) {
				CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(mUserInfo);
			}
			Message msg = Message.obtain();
			// A missing bound phone takes priority and sends 4369, carrying true when the WX or QQ
			// binding status is "100". Only with a bound phone and IS_CERTIFICATION "0" is 4370
			// sent, carrying the same test on the certification statuses.
			if (TextUtils.isEmpty(user.getBindMobileNo())) { // 没绑定手机号
				msg.what = 4369;
				msg.obj = "100".equals(XJConfig.WX_BINDING_MOBILE_STATUS)
						|| "100".equals(XJConfig.QQ_BINDING_MOBILE_STATUS) ? true
						: false;
			} else if ("0".equals(XJConfig.IS_CERTIFICATION)) { // 没有实名认证
				msg.what = 4370;
				msg.obj = "100".equals(XJConfig.WX_CERTIFICATION_STATUS)
						|| "100".equals(XJConfig.QQ_CERTIFICATION_STATUS) ? true
						: false;
			}
			XJGame.MAIN_HANDLER.sendMessage(msg);

			if (callBack != null) {
				callBack.onActionResult("100", mUserInfo);
			}
		}
		
		
		
		/**
		 * Stores a regular account login in UserInfoDao with the request password and the login
		 * time. The game name falls back to XJConfig.GAME_NAME when empty.
		 */
		private void userLoginSuccess(UserInfo user){
			LogUtil.debugM("LoginControl", "userLoginSuccess");
			UserInfo mUserInfo=new UserInfo(user, false);
			// 用户登陆成功时，写入和修改操作
			UserInfoDao mUserInfoDao = new UserInfoDao(mContext);
			mUserInfo.setLoginPwd(request.getYmPwd());
			mUserInfo.setGameName(TextUtils.isEmpty(user.getGameName())?XJConfig.GAME_NAME:user.getGameName());
			mUserInfo.setLastLoginTime(DateUtil.dateToStrLong(new Date()));
			// Without the isPhoneLogin flag from onResponse the bound number is stored as null;
			// for example, loginId "u1" with bindMobileNo "u2" saves no number.
			if (TextUtils.isEmpty(user.getIsPhoneLogin())) {
				mUserInfo.setBindMobileNo(null);//不进行手机号登陆
			}
			mUserInfoDao.insertOrUpdate(mUserInfo);
			mUserInfoDao.closeDataBase();
			// UserManager gets its own UserInfo built from the stored one, while both callbacks
			// receive mUserInfo itself.
			UserManager.setUserInfo(new UserInfo(mUserInfo, false));
			UserManager.saveLastLoginUserType(mContext,Integer.parseInt(user.getTypeId()));
			if (CallBackManager.getInstance().getLoginCallBack()!=null) {
				CallBackManager.getInstance().getLoginCallBack().onLoginSuccess(mUserInfo);
			}
			if (callBack != null) {
				callBack.onActionResult("100", mUserInfo);
			}
		}
	}
}
