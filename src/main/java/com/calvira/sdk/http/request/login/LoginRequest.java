/*
 * Login request bean that gathers credentials, login type, device and app data, a security
 * fingerprint, player role data and third-party account details on top of the shared base request.
 * Every member after the fields is a plain getter or setter, so the object is only a container,
 * and fields a caller does not set stay null. Nothing here checks that loginId and loginPwd, or
 * thirdpartyNo and accessToken, are set together.
 */
package com.calvira.sdk.http.request.login;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 登录请求
 */
@SuppressWarnings("unused")
public class LoginRequest extends BaseRequest {

    private static final long serialVersionUID = -7865934065943564818L;
    /**
     * The comment says a phone number or another identifier; the type is free text and no format
     * is enforced here.
     */
    private String loginId;// 手机号或者其他
    private String loginPwd;// 登录的密码
    /**
     * Kept as a String here, whereas the registration request uses an int typeId, so values move
     * between the two only through conversion.
     */
    private String typeId;// 登录类型
    private String androidId;// android设备Id
    private String areaCode;// 手机区号
    private String ydToken;// 易盾token
    //用户设备数据
    private String ip;// IP
    /**
     * Separate from loginPwd; each has its own accessors and neither is derived from the other.
     */
    private String ymPwd;// ym密码
    private String gameVersion;// 游戏版本号
    private String systemversion; // 用户Android系统版本号 ;
    private String phone; //用户手机号码;
    /**
     * These switches are Strings, not booleans, so any text is accepted and an unset switch reads
     * as null rather than false.
     */
    private String isCall;//是否开启应用来电通知;
    private String isMessage; //是否开启应用消息通知;
    private String isLightsensing; //是否开启应用感光;




    /* 指纹 */
    private String guid;// 安全设备指纹

    /**
     * Role level and name also appear on the role update request, but here they are independent
     * copies filled only by these setters.
     */
    private String gamersGrade;// 用户等级
    private String gamersRole;// 游戏用户角色名称
    /**
     * Third-party number, remark and token sit beside the phone login fields, and the class does
     * not separate the two login routes.
     */
    private String thirdpartyNo;// 第三方账号
    private String thirdpartyRemark;// 第三方备注
    private String accessToken;// 第三方帐号token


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
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getSystemversion() {
        return systemversion;
    }
    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }
    public String getGameVersion() {
        return gameVersion;
    }
    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
    public String getYmPwd() {
        return ymPwd;
    }
    public void setYmPwd(String ymPwd) {
        this.ymPwd = ymPwd;
    }
    public String getLoginId() {
        return loginId;
    }
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

    public String getThirdpartyRemark() {
        return thirdpartyRemark;
    }

    public void setThirdpartyRemark(String thirdpartyRemark) {
        this.thirdpartyRemark = thirdpartyRemark;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getYdToken() {
        return ydToken;
    }

    public void setYdToken(String ydToken) {
        this.ydToken = ydToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


}
