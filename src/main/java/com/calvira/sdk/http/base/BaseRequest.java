/*
 * Carries the identity, device and session fields shared by every request; subclasses add their
 * own fields on top. Most fields here only have a setter: introduction, loginName, userNo and
 * token alone can be read back, so the others are reached only through the serialized form.
 * Because the JSON is built from the fields, renaming or adding a field here changes what every
 * request sends.
 */
package com.calvira.sdk.http.base;

import java.io.Serializable;

/**
 * The fields every request to the SDK's server may carry. A subclass must not declare a field of
 * the same name: the JSON of a request is made of all its fields.
 */
public class BaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every value is a String, including versionCode and processId, so whoever sets a number
     * converts it to text first.
     */
    private String pid;
    private String oaid;
    private String introduction;
    private String platform;
    private String versionCode;
    private String sdkVersion;
    private String loginName;
    private String userNo;
    private String token;
    private String idfa;
    private String imei;
    private String mac;
    private String devicemodel;
    private String processId;
    private String overseaIpStatus;
    private String visitor;

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setOverseaIpStatus(String overseaIpStatus) {
        this.overseaIpStatus = overseaIpStatus;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }
}
