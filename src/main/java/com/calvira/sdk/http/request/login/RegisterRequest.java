/*
 * Request bean for phone-number registration and password change. It holds the password, login
 * type, verification code, game data, app notification switches, device identifiers, the bound
 * mobile number, a request number and an area code. It adds only getters and setters to the shared
 * base request, so each value is whatever was last set.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 手机号注册和修改密码
 */
@SuppressWarnings("unused")
public class RegisterRequest extends BaseRequest
{


	private static final long serialVersionUID = 7091308294066657425L;
	private String loginPwd;//  登录的密码
	
	/**
	 * Primitive int, so an unset type reads as 0, and a caller cannot tell that from an explicit
	 * type 0.
	 */
	private int typeId;//登陆类型
	private String sourceid;
	/**
	 * According to its comment this is a login marker rather than user-facing text; it is stored
	 * and returned unchanged.
	 */
	private String message; //登陆标识
	private String gameId; //游戏ID
	private String gameName; //游戏名称
	private String gameVersion;// 游戏版本号
	/**
	 * Named ywPwd here, while the login request carries ymPwd; they are different fields on
	 * different classes.
	 */
	private String ywPwd; //验证码
	
	/**
	 * The same String switches as on the login request, with null as the only default.
	 */
	private String isLightsensing;
	private String isMessage; 
	private String isCall;
	
	//用户设备数据
	private String guid;//安全设备指纹
	private String androidId;//手机唯一标识
	
	// 原手机号
	private String bindMobileNo;//手机号
	/**
	 * Stored independently of bindMobileNo; nothing in the class links or checks the two.
	 */
	private String processID;//请求号
	
	private String areaCode; //地区码
	
	
	public String getIsLightsensing() {
		return isLightsensing;
	}

	public void setIsLightsensing(String isLightsensing) {
		this.isLightsensing = isLightsensing;
	}

	public String getIsMessage() {
		return isMessage;
	}

	public void setIsMessage(String isMessage) {
		this.isMessage = isMessage;
	}

	public String getIsCall() {
		return isCall;
	}

	public void setIsCall(String isCall) {
		this.isCall = isCall;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public String getYwPwd() {
		return ywPwd;
	}

	public void setYwPwd(String ywPwd) {
		this.ywPwd = ywPwd;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getBindMobileNo() {
		return bindMobileNo;
	}

	public void setBindMobileNo(String bindMobileNo) {
		this.bindMobileNo = bindMobileNo;
	}

	public String getProcessID() {
		return processID;
	}

	public void setProcessID(String processID) {
		this.processID = processID;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

}
