/*
 * Holds one logged-in user's account, game and status data as strings, with copy, clone, equality
 * and text forms. Two users count as equal when their login names match and, if this side has a
 * password, the passwords match too; hashCode depends on the login name alone, so it agrees with
 * that rule. The copy constructor can drop the password, and toString masks both password and
 * token so neither appears in log text. setAreaCode substitutes "86" when CheckUtil.checkNull
 * flags the given value.
 */
package com.calvira.sdk.entity;

import androidx.annotation.Nullable;

import com.calvira.sdk.util.common.CheckUtil;

import java.io.Serializable;

/**
 * 登录用户信息
 *
 */
public class UserInfo implements Serializable,Cloneable {

    /**
     * Fixing serialVersionUID ties the serialized form to this value; changing it makes objects
     * serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3528525511312064185L;
    /**
     * 用户渠道编号
     */
    private String userNo;
    /**
     * 用户登录名
     */
    private String loginName;
    /**
     * 用户登录密码
     */
    private String loginPwd;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 绑定手机号码
     */
    private String bindMobileNo;
    /**
     * 登录Token
     */
    private String token;
    /**
     * 游戏ID
     */
    private String gameId;
    /**
     * 游戏名称
     */
    private String gameName;
    /**
     * 上次登录的时间
     */
    private String lastLoginTime;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 是否认证
     */
    private String isCertification;
    /**
     * 用户是在线？
     */
    private String onlineStatus;
    /**
     * 是否成年人
     */
    private String whetherAdult;
    /**
     * 游客登录？
     */
    private String visitor;
    /**
     * 游戏渠道Id
     */
    private String typeId;
    /**
     * 第三方登录--->用户第三方渠道编号
     */
    private String thirdpartyNo;
    /**
     * 手机归属地
     */
    private String areaCode;
    /**
     * 手机登录？
     */
    private String isPhoneLogin;
    /**
     * 登录-验证码
     */
    private String verifyCode;
    /**
     * 是否是海外用户
     */
    private String overseaUser;
    /**
     * Builds a copy. loginPwd is copied only when isCopyPasswd is true and otherwise stays null.
     * Most fields pass through String.valueOf, so a null there becomes the text "null". nickname,
     * isPhoneLogin, overseaUser and typeId are assigned directly and keep null. thirdpartyNo and
     * verifyCode are not copied and stay null.
     */
    public UserInfo(UserInfo userInfo, boolean isCopyPasswd) {
        // The source must be non-null; otherwise this first getter call throws
        // NullPointerException.
        this.userNo = String.valueOf(userInfo.getUserNo());
        this.loginName = String.valueOf(userInfo.getLoginName());
        this.avatar = String.valueOf(userInfo.getAvatar());
        this.bindMobileNo = String.valueOf(userInfo.getBindMobileNo());
        this.token = String.valueOf(userInfo.getToken());
        this.gameId = String.valueOf(userInfo.getGameId());
        this.gameName = String.valueOf(userInfo.getGameName());
        this.nickname = userInfo.getNickname();
        this.lastLoginTime = String.valueOf(userInfo.getLastLoginTime());
        this.isCertification = String.valueOf(userInfo.getIsCertification());
        this.onlineStatus = String.valueOf(userInfo.getOnlineStatus());
        this.whetherAdult = String.valueOf(userInfo.getWhetherAdult());
        this.visitor = String.valueOf(userInfo.getVisitor());
        this.areaCode = String.valueOf(userInfo.getAreaCode());
        this.isPhoneLogin = userInfo.getIsPhoneLogin();
        this.overseaUser = userInfo.getOverseaUser();
        this.typeId = userInfo.getTypeId();
        if (isCopyPasswd) this.loginPwd = String.valueOf(userInfo.getLoginPwd());
    }

    /**
     * Leaves every field null; areaCode gets its "86" default only through setAreaCode, not here.
     */
    public UserInfo() {}

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBindMobileNo() {
        return bindMobileNo;
    }

    public void setBindMobileNo(String bindMobileNo) {
        this.bindMobileNo = bindMobileNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getIsCertification() {
        return isCertification;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setIsCertification(String isCertification) {
        this.isCertification = isCertification;
    }

    public String getWhetherAdult() {
        return whetherAdult;
    }

    public void setWhetherAdult(String whetherAdult) {
        this.whetherAdult = whetherAdult;
    }

    public String getVisitor() {
        return visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getThirdpartyNo() {
        return thirdpartyNo;
    }

    public void setThirdpartyNo(String thirdpartyNo) {
        this.thirdpartyNo = thirdpartyNo;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        // When CheckUtil.checkNull(areaCode) returns true the stored code becomes "86"; otherwise
        // the argument is kept as given, so setAreaCode("44") stores "44". The copy constructor
        // writes the field directly and bypasses this default.
        this.areaCode = CheckUtil.checkNull(areaCode) ? "86" : areaCode;
    }

    public void setIsPhoneLogin(String isPhoneLogin) {
        this.isPhoneLogin = isPhoneLogin;
    }

    public String getIsPhoneLogin() {
        return isPhoneLogin;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getOverseaUser() {
        return overseaUser;
    }

    public void setOverseaUser(String overseaUser) {
        this.overseaUser = overseaUser;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow field-by-field copy that keeps loginPwd, thirdpartyNo and
        // verifyCode, unlike the copy constructor, and also carries any subclass fields; the
        // String fields are shared, which is harmless because strings are immutable.
        return super.clone();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Identity and null checks come first; past them, a user whose loginName is null equals
        // only itself.
        if (this == obj) return true;
        if (obj == null) return false;
        UserInfo oUser = (UserInfo) obj;
        String oUserLoginName = oUser.getLoginName();
        // Login names must match exactly. If this object holds no password, the other side's
        // password is ignored, so A("tom", null) equals B("tom", "x"); if it holds one, the
        // passwords must be equal, so A("tom", "p") does not equal B("tom", "q").
        if (this.loginName != null) {
           if (!this.loginName.equals(oUserLoginName)) return false;
           String oUserLoginPwd = oUser.getLoginPwd();
           return this.loginPwd == null || this.loginPwd.equals(oUserLoginPwd);
        }
        return false;
    }

    /** Equal users share a login name, so the login name alone gives the hash. */
    @Override
    public int hashCode() {
        return loginName == null ? 0 : loginName.hashCode();
    }

    @Override
    public String toString() {
        // Password and token print as *** when set and as the text null when absent, for example
        // loginPwd='***' or loginPwd='null'; verifyCode and overseaUser are left out of the
        // output.
        return "UserInfo{" +
                "userNo='" + userNo + '\'' +
                ", loginName='" + loginName + '\'' +
                ", loginPwd='" + (loginPwd == null ? null : "***") + '\'' +
                ", avatar='" + avatar + '\'' +
                ", bindMobileNo='" + bindMobileNo + '\'' +
                ", token='" + (token == null ? null : "***") + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", nickname='" + nickname + '\'' +
                ", isCertification='" + isCertification + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                ", whetherAdult='" + whetherAdult + '\'' +
                ", visitor='" + visitor + '\'' +
                ", typeId='" + typeId + '\'' +
                ", thirdpartyNo='" + thirdpartyNo + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", isPhoneLogin='" + isPhoneLogin + '\'' +
                '}';
    }

}
