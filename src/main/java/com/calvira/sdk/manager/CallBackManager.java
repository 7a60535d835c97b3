/*
 * Keeps one listener for each SDK event kind (auth, login, register, account logout, exit,
 * payment, certification, platform coin and H5 payment) in a single shared instance. Code that
 * starts an operation stores its callback with a setter, and code that finishes it fetches the
 * callback with the matching getter. Each slot holds only the most recently set callback, so
 * setting a new one replaces the old. reset empties most slots at once.
 */
package com.calvira.sdk.manager;

import android.util.Log;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.CertificationCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.PlatcoinCallBack;
import com.calvira.sdk.callback.RegisterCallBack;

/**
 * 
 * 存放callback
 */
public class CallBackManager {

	/**
	 * Created on the first getInstance call and reused afterwards, so every caller reads and
	 * writes the same callback slots.
	 */
	private static CallBackManager mCallBackManager;

	private CallBackManager() {
	}

	/**
	 * Lazily creates the instance the first time it is called, then returns that same object on
	 * every later call.
	 */
	public static CallBackManager getInstance() {
		if (mCallBackManager == null) {
			mCallBackManager = new CallBackManager();
		}
		return mCallBackManager;
	}

	// manager 需要的 callback 接口
	private AuthCallBack authCallBack; // 初始化
	/**
	 * Any getter returns null until its setter has been called, or after reset; callers must check
	 * before invoking the callback.
	 */
	private LoginCallBack loginCallBack; // 用户登录
	private RegisterCallBack registerCallBack; // 用户注册
	private LogoutAccountCallBack logoutAccountCallBack; // 注销账号
	private ExitCallBack exitCallBack; // 游戏退出
	private PayCallBack payCallBack; // 支付
	private CertificationCallBack certificationCallBack; // 实名制
	private PlatcoinCallBack platcoinCallBack; // 平台币
	
	/**
	 * Stored under an m-prefixed name unlike the other slots, but its getter and setter work the
	 * same way.
	 */
	private PayH5CallBack mPayH5CallBack; //H5支付

	public AuthCallBack getAuthCallBack() {
		return authCallBack;
	}

	public void setAuthCallBack(AuthCallBack authCallBack) {
		this.authCallBack = authCallBack;
	}

	public LoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(LoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public RegisterCallBack getRegisterCallBack() {
		return registerCallBack;
	}

	public void setRegisterCallBack(RegisterCallBack registerCallBack) {
		this.registerCallBack = registerCallBack;
	}

	public LogoutAccountCallBack getLogoutAccountCallBack() {
		return logoutAccountCallBack;
	}

	public void setLogoutAccountCallBack(
			LogoutAccountCallBack logoutAccountCallBack) {
		this.logoutAccountCallBack = logoutAccountCallBack;
	}

	public ExitCallBack getExitCallBack() {
		return exitCallBack;
	}

	public void setExitCallBack(ExitCallBack exitCallBack) {
		this.exitCallBack = exitCallBack;
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}

	public void setPayCallBack(PayCallBack payCallBack) {
		this.payCallBack = payCallBack;
	}

	public CertificationCallBack getCertificationCallBack() {
		return certificationCallBack;
	}

	public void setCertificationCallBack(
			CertificationCallBack certificationCallBack) {
		this.certificationCallBack = certificationCallBack;
	}
	
	public PlatcoinCallBack getPlatcoinCallBack() {
		return platcoinCallBack;
	}

	public void setPlatcoinCallBack(PlatcoinCallBack platcoinCallBack) {
		this.platcoinCallBack = platcoinCallBack;
	}

	public PayH5CallBack getPayH5CallBack() {
		return mPayH5CallBack;
	}

	public void setPayH5CallBack(PayH5CallBack payH5CallBack) {
		mPayH5CallBack = payH5CallBack;
	}

	/**
	 * 重置
	 */
	public void reset() {
		// Clears every stored callback except platcoinCallBack, which keeps its value across a
		// reset.
		this.authCallBack = null;
		this.loginCallBack = null;
		this.registerCallBack = null;
		this.logoutAccountCallBack = null;
		this.exitCallBack = null;
		this.payCallBack = null;
		this.certificationCallBack = null;
		this.mPayH5CallBack = null;
	}
	
	public static void log(){
		// Writes a fixed info-level message to Logcat; it reads and changes no manager state.
		Log.i("haha","hellow rodl");
	}

	
}
