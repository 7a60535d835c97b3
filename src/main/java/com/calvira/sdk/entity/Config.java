/*
 * Holds the switches, keys and links for login, registration, certification, agreement, customer
 * service, payment, statistics and feedback as one plain object of String properties. Nothing here
 * parses or validates a value: each setter stores its argument as given and each getter returns
 * the field unchanged, so a field never set reads as null and callers interpret the text
 * themselves. No method depends on another, so calls may come in any order. Unlike the other
 * entities it does not implement Serializable, so Java object serialization of an instance throws
 * NotSerializableException.
 */
package com.calvira.sdk.entity;

/**
 * 配置信息
 */
public class Config {
    /**
     * The qq- and wx-prefixed binding and certification flags are separate fields with no code
     * linking them, so each login route's switch must be set on its own.
     */
    private String qqBindingMobileStatus;
    private String wxBindingMobileStatus;
    //用户认证
    private String wxCertificationStatus;
    /**
     * Flags are compared as text by whoever reads them, so a value with different case or extra
     * spaces from the source will not match a literal check.
     */
    private String qqCertificationStatus;
    /**
     * Sits beside the visitor and login certification flags below; only the shared suffix groups
     * them, and none of them falls back to another when unset.
     */
    private String userCertificationStatus;
    private String visitorCertificationStatus; //游客证
    private String loginCertificationStatus; //登录

    //用户认证
    public String userCertificationStatusUrl;
    /**
     * From userCertificationStatusUrl through agreementStatusUrl the fields are public and also
     * have getters and setters. A direct write and a setter call change the same storage, so the
     * getter sees whichever came last.
     */
    public String customerService;
    public String customServiceStatusInfo;
    public String visitorLoginStatus;
    /**
     * The Step values are kept as text beside their Status flags. Any numeric use needs the caller
     * to parse them, and Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    public String onlinetimeLimitStatusStep;
    public String loginHeartStatusStep;
    public String onlinetimeLimitStatus; //在线时长
    public String loginHeartStatus;
    /**
     * The agreement flag and its URL go with the private guardianship and privacy-policy URL
     * fields below. Only the names tie them together; nothing here checks that a URL is present
     * when the flag is set.
     */
    public String agreementStatus;
    public String agreementStatusUrl;
    /**
     * Private again from here on, so these fields are reached only through their accessors.
     */
    private String agreementStatusGuardianshipUrl;
    private String agreementStatusPrivacyPolicyUrl;
    /**
     * App IDs and keys live in plain fields that their getters return as is, so any copy of this
     * object that is passed on or logged carries them too.
     */
    private String qqAppID;
    private String qqAppKey;
    private String qqNicknameUrl;
    private String wxAppID;
    private String wxAppKey;
    /**
     * These URL fields are stored exactly as received. Building or encoding a request from them is
     * left to the caller.
     */
    private String wxOpenidUrl;
    private String wxNicknameUrl;
    /**
     * The contact fields pair with customServiceStatus further down and with
     * customServiceStatusQQUrl. Each one is independent, so any subset may be null.
     */
    private String customServiceStatusTelephone;
    private String customServiceStatusEmail;
    private String customServiceStatusIM;
    private String customServiceStatusQQUrl;

    /**
     * A flag plus the key it goes with. A caller that acts on the flag should also check that the
     * key is not null or empty.
     */
    private String hotCloudStatisticsStatus;
    private String hotCloudStatisticsStatusAndroidAppKey;

    /**
     * Four toutiao-prefixed values (flag, Aid, Channel and AppName) grouped only by prefix. No
     * code here checks that they are set together.
     */
    private String toutiaoStatisticsStatus;
    private String toutiaoStatisticsStatusAid;
    private String toutiaoStatisticsStatusChannel;
    private String toutiaoStatisticsStatusAppName;

    /**
     * The public key is kept in its Base64 text form. Decoding it and building a key from it
     * happen outside this class.
     */
    private String googlePayStatus;
    private String googlePayStatusBase64PublicKey;

    /**
     * Google and fb login flags are single switches with no companion keys in this class.
     */
    private String googleLoginStatus;

    private String fbLoginStatus;

    /**
     * Per-language variants beside the unsuffixed termsServiceStatus below. Nothing here chooses
     * among them by locale, so the caller picks one and handles a null variant.
     */
    private String termsServiceStatus_EN;
    private String termsServiceStatus_zh_CN;
    private String termsServiceStatus_zh_TW;

    private String noticeStatus;

    /**
     * A flag and a captcha id that go together. The id is only text here and may be null even when
     * the flag is set.
     */
    private String actionCodeStatus;
    private String actionCodeStatusCaptchaId;

    /**
     * Four sdkVersion values: a flag, a URL and separate login and register switches. Each is
     * stored independently.
     */
    private String sdkVersionStatus;
    private String sdkVersionUrl;
    private String sdkVersionUserLoginStatus;
    private String sdkVersionUserRegisterStatus;

    /**
     * A yiDun-prefixed flag paired with a business ID, both plain text.
     */
    private String yiDunPhoneLoginStatus;
    private String yiDunPhoneLoginBusinessID;

    /**
     * A trackingcloud group of five: flag, AppId, Url, AppSecret and ChannelId. The app secret is
     * held and returned as plain text like every other field.
     */
    private String trackingcloudStatusAppId;
    private String trackingcloudStatus;
    private String trackingcloudStatusUrl;
    private String trackingcloudStatusAppSecret;
    private String trackingcloudStatusChannelId;

    /**
     * Per-route switches for login, registration, picture code, SMS code and terms of service.
     * Each is its own String, so enabling one route changes no other.
     */
    private String customServiceStatus;
    private String noPhoneLoginStatus;
    private String noPhoneRegisterStatus;
    private String phoneLoginStatus;
    private String phoneRegisterStatus;
    private String pictureCodeStatus;
    private String qqLoginStatus;
    private String qqRegisterStatus;
    private String smsCodeStatus;
    private String termsServiceStatus;
    private String wxLoginStatus;
    private String wxRegisterStatus;

    /**
     * A single flag with its getter and setter at the end of the accessor list.
     */
    private String overseaIpStatus;

    /**
     * The accessors below are plain pass-throughs in no fixed order. A new field needs a get/set
     * pair named after it, because tools that treat this class as a JavaBean find properties by
     * those method names.
     */
    public String getTrackingcloudStatusChannelId() {
        return trackingcloudStatusChannelId;
    }

    public void setTrackingcloudStatusChannelId(String trackingcloudStatusChannelId) {
        this.trackingcloudStatusChannelId = trackingcloudStatusChannelId;
    }

    /**
     * Returns the stored secret unchanged; there is no masking or copy.
     */
    public String getTrackingcloudStatusAppSecret() {
        return trackingcloudStatusAppSecret;
    }

    public void setTrackingcloudStatusAppSecret(String trackingcloudStatusAppSecret) {
        this.trackingcloudStatusAppSecret = trackingcloudStatusAppSecret;
    }

    public String getTrackingcloudStatusUrl() {
        return trackingcloudStatusUrl;
    }

    public void setTrackingcloudStatusUrl(String trackingcloudStatusUrl) {
        this.trackingcloudStatusUrl = trackingcloudStatusUrl;
    }

    public String getTrackingcloudStatus() {
        return trackingcloudStatus;
    }

    public void setTrackingcloudStatus(String trackingcloudStatus) {
        this.trackingcloudStatus = trackingcloudStatus;
    }

    public String getTrackingcloudStatusAppId() {
        return trackingcloudStatusAppId;
    }

    public void setTrackingcloudStatusAppId(String trackingcloudStatusAppId) {
        this.trackingcloudStatusAppId = trackingcloudStatusAppId;
    }

    public String getYiDunPhoneLoginStatus() {
        return yiDunPhoneLoginStatus;
    }

    public void setYiDunPhoneLoginStatus(String yiDunPhoneLoginStatus) {
        this.yiDunPhoneLoginStatus = yiDunPhoneLoginStatus;
    }

    public String getYiDunPhoneLoginBusinessID() {
        return yiDunPhoneLoginBusinessID;
    }

    public void setYiDunPhoneLoginBusinessID(String yiDunPhoneLoginBusinessID) {
        this.yiDunPhoneLoginBusinessID = yiDunPhoneLoginBusinessID;
    }

    public String getSdkVersionUserLoginStatus() {
        return sdkVersionUserLoginStatus;
    }

    public void setSdkVersionUserLoginStatus(String sdkVersionUserLoginStatus) {
        this.sdkVersionUserLoginStatus = sdkVersionUserLoginStatus;
    }

    public String getSdkVersionUserRegisterStatus() {
        return sdkVersionUserRegisterStatus;
    }

    public void setSdkVersionUserRegisterStatus(String sdkVersionUserRegisterStatus) {
        this.sdkVersionUserRegisterStatus = sdkVersionUserRegisterStatus;
    }

    public String getSdkVersionUrl() {
        return sdkVersionUrl;
    }

    public void setSdkVersionUrl(String sdkVersionUrl) {
        this.sdkVersionUrl = sdkVersionUrl;
    }

    public String getSdkVersionStatus() {
        return sdkVersionStatus;
    }

    public void setSdkVersionStatus(String sdkVersionStatus) {
        this.sdkVersionStatus = sdkVersionStatus;
    }

    public String getActionCodeStatus() {
        return actionCodeStatus;
    }

    public void setActionCodeStatus(String actionCodeStatus) {
        this.actionCodeStatus = actionCodeStatus;
    }

    public String getCustomServiceStatus() {
        return customServiceStatus;
    }

    public void setCustomServiceStatus(String customServiceStatus) {
        this.customServiceStatus = customServiceStatus;
    }

    public String getNoPhoneLoginStatus() {
        return noPhoneLoginStatus;
    }

    public void setNoPhoneLoginStatus(String noPhoneLoginStatus) {
        this.noPhoneLoginStatus = noPhoneLoginStatus;
    }

    public String getNoPhoneRegisterStatus() {
        return noPhoneRegisterStatus;
    }

    public void setNoPhoneRegisterStatus(String noPhoneRegisterStatus) {
        this.noPhoneRegisterStatus = noPhoneRegisterStatus;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public String getPhoneLoginStatus() {
        return phoneLoginStatus;
    }

    public void setPhoneLoginStatus(String phoneLoginStatus) {
        this.phoneLoginStatus = phoneLoginStatus;
    }

    public String getPhoneRegisterStatus() {
        return phoneRegisterStatus;
    }

    public void setPhoneRegisterStatus(String phoneRegisterStatus) {
        this.phoneRegisterStatus = phoneRegisterStatus;
    }

    public String getPictureCodeStatus() {
        return pictureCodeStatus;
    }

    public void setPictureCodeStatus(String pictureCodeStatus) {
        this.pictureCodeStatus = pictureCodeStatus;
    }

    public String getQqLoginStatus() {
        return qqLoginStatus;
    }

    public void setQqLoginStatus(String qqLoginStatus) {
        this.qqLoginStatus = qqLoginStatus;
    }

    public String getQqRegisterStatus() {
        return qqRegisterStatus;
    }

    public void setQqRegisterStatus(String qqRegisterStatus) {
        this.qqRegisterStatus = qqRegisterStatus;
    }

    public String getSmsCodeStatus() {
        return smsCodeStatus;
    }

    public void setSmsCodeStatus(String smsCodeStatus) {
        this.smsCodeStatus = smsCodeStatus;
    }

    public String getTermsServiceStatus() {
        return termsServiceStatus;
    }

    public void setTermsServiceStatus(String termsServiceStatus) {
        this.termsServiceStatus = termsServiceStatus;
    }

    public String getUserCertificationStatus() {
        return userCertificationStatus;
    }

    public void setUserCertificationStatus(String userCertificationStatus) {
        this.userCertificationStatus = userCertificationStatus;
    }

    public String getWxLoginStatus() {
        return wxLoginStatus;
    }

    public void setWxLoginStatus(String wxLoginStatus) {
        this.wxLoginStatus = wxLoginStatus;
    }

    public String getWxRegisterStatus() {
        return wxRegisterStatus;
    }

    public void setWxRegisterStatus(String wxRegisterStatus) {
        this.wxRegisterStatus = wxRegisterStatus;
    }

    public String getActionCodeStatusCaptchaId() {
        return actionCodeStatusCaptchaId;
    }

    public void setActionCodeStatusCaptchaId(String actionCodeStatusCaptchaId) {
        this.actionCodeStatusCaptchaId = actionCodeStatusCaptchaId;
    }

    public String getHotCloudStatisticsStatus() {
        return hotCloudStatisticsStatus;
    }

    public void setHotCloudStatisticsStatus(String hotCloudStatisticsStatus) {
        this.hotCloudStatisticsStatus = hotCloudStatisticsStatus;
    }

    public String getHotCloudStatisticsStatusAndroidAppKey() {
        return hotCloudStatisticsStatusAndroidAppKey;
    }

    public void setHotCloudStatisticsStatusAndroidAppKey(String hotCloudStatisticsStatusAndroidAppKey) {
        this.hotCloudStatisticsStatusAndroidAppKey = hotCloudStatisticsStatusAndroidAppKey;
    }

    public String getCustomServiceStatusEmail() {
        return customServiceStatusEmail;
    }

    public void setCustomServiceStatusEmail(String customServiceStatusEmail) {
        this.customServiceStatusEmail = customServiceStatusEmail;
    }

    public String getCustomServiceStatusIM() {
        return customServiceStatusIM;
    }

    public void setCustomServiceStatusIM(String customServiceStatusIM) {
        this.customServiceStatusIM = customServiceStatusIM;
    }

    public String getCustomServiceStatusTelephone() {
        return customServiceStatusTelephone;
    }

    public void setCustomServiceStatusTelephone(String customServiceStatusTelephone) {
        this.customServiceStatusTelephone = customServiceStatusTelephone;
    }

    /**
     * The underscore is kept in the method name, so the bean property name derived from it matches
     * the field termsServiceStatus_EN exactly.
     */
    public String getTermsServiceStatus_EN() {
        return termsServiceStatus_EN;
    }

    public void setTermsServiceStatus_EN(String termsServiceStatus_EN) {
        this.termsServiceStatus_EN = termsServiceStatus_EN;
    }

    public String getTermsServiceStatus_zh_CN() {
        return termsServiceStatus_zh_CN;
    }

    public void setTermsServiceStatus_zh_CN(String termsServiceStatus_zh_CN) {
        this.termsServiceStatus_zh_CN = termsServiceStatus_zh_CN;
    }

    public String getTermsServiceStatus_zh_TW() {
        return termsServiceStatus_zh_TW;
    }

    public void setTermsServiceStatus_zh_TW(String termsServiceStatus_zh_TW) {
        this.termsServiceStatus_zh_TW = termsServiceStatus_zh_TW;
    }

    public String getFbLoginStatus() {
        return fbLoginStatus;
    }

    public void setFbLoginStatus(String fbLoginStatus) {
        this.fbLoginStatus = fbLoginStatus;
    }

    public String getGoogleLoginStatus() {
        return googleLoginStatus;
    }

    public void setGoogleLoginStatus(String googleLoginStatus) {
        this.googleLoginStatus = googleLoginStatus;
    }

    public String getGooglePayStatus() {
        return googlePayStatus;
    }

    public void setGooglePayStatus(String googlePayStatus) {
        this.googlePayStatus = googlePayStatus;
    }

    /**
     * Returns the Base64 text exactly as stored; the caller must decode it.
     */
    public String getGooglePayStatusBase64PublicKey() {
        return googlePayStatusBase64PublicKey;
    }

    public void setGooglePayStatusBase64PublicKey(String googlePayStatusBase64PublicKey) {
        this.googlePayStatusBase64PublicKey = googlePayStatusBase64PublicKey;
    }

    public String getToutiaoStatisticsStatus() {
        return toutiaoStatisticsStatus;
    }

    public void setToutiaoStatisticsStatus(String toutiaoStatisticsStatus) {
        this.toutiaoStatisticsStatus = toutiaoStatisticsStatus;
    }

    public String getToutiaoStatisticsStatusAid() {
        return toutiaoStatisticsStatusAid;
    }

    public void setToutiaoStatisticsStatusAid(String toutiaoStatisticsStatusAid) {
        this.toutiaoStatisticsStatusAid = toutiaoStatisticsStatusAid;
    }

    public String getToutiaoStatisticsStatusChannel() {
        return toutiaoStatisticsStatusChannel;
    }

    public void setToutiaoStatisticsStatusChannel(String toutiaoStatisticsStatusChannel) {
        this.toutiaoStatisticsStatusChannel = toutiaoStatisticsStatusChannel;
    }

    public String getToutiaoStatisticsStatusAppName() {
        return toutiaoStatisticsStatusAppName;
    }

    public void setToutiaoStatisticsStatusAppName(String toutiaoStatisticsStatusAppName) {
        this.toutiaoStatisticsStatusAppName = toutiaoStatisticsStatusAppName;
    }

    /**
     * The field is also public, so this getter returns whatever a direct write or
     * setCustomerService stored last.
     */
    public String getCustomerService() {
        return customerService;
    }

    public void setCustomerService(String customerService) {
        this.customerService = customerService;
    }

    public String getCustomServiceStatusInfo() {
        return customServiceStatusInfo;
    }

    public void setCustomServiceStatusInfo(String customServiceStatusInfo) {
        this.customServiceStatusInfo = customServiceStatusInfo;
    }

    public String getAgreementStatus() {
        return agreementStatus;
    }

    public void setAgreementStatus(String agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public String getAgreementStatusUrl() {
        return agreementStatusUrl;
    }

    public void setAgreementStatusUrl(String agreementStatusUrl) {
        this.agreementStatusUrl = agreementStatusUrl;
    }

    /**
     * Reads the public userCertificationStatusUrl, which outside code can also change without
     * calling the setter.
     */
    public String getUserCertificationStatusUrl() {
        return userCertificationStatusUrl;
    }

    public void setUserCertificationStatusUrl(String userCertificationStatusUrl) {
        this.userCertificationStatusUrl = userCertificationStatusUrl;
    }

    /**
     * Returns raw text. A caller that needs a number must parse it and handle null.
     */
    public String getOnlinetimeLimitStatusStep() {
        return onlinetimeLimitStatusStep;
    }

    public void setOnlinetimeLimitStatusStep(String onlinetimeLimitStatusStep) {
        this.onlinetimeLimitStatusStep = onlinetimeLimitStatusStep;
    }

    public String getOnlinetimeLimitStatus() {
        return onlinetimeLimitStatus;
    }

    public void setOnlinetimeLimitStatus(String onlinetimeLimitStatus) {
        this.onlinetimeLimitStatus = onlinetimeLimitStatus;
    }

    public String getLoginHeartStatus() {
        return loginHeartStatus;
    }

    public void setLoginHeartStatus(String loginHeartStatus) {
        this.loginHeartStatus = loginHeartStatus;
    }

    public String getLoginHeartStatusStep() {
        return loginHeartStatusStep;
    }

    public void setLoginHeartStatusStep(String loginHeartStatusStep) {
        this.loginHeartStatusStep = loginHeartStatusStep;
    }

    public String getLoginCertificationStatus() {
        return loginCertificationStatus;
    }

    public void setLoginCertificationStatus(String loginCertificationStatus) {
        this.loginCertificationStatus = loginCertificationStatus;
    }

    public String getAgreementStatusGuardianshipUrl() {
        return agreementStatusGuardianshipUrl;
    }

    public void setAgreementStatusGuardianshipUrl(String agreementStatusGuardianshipUrl) {
        this.agreementStatusGuardianshipUrl = agreementStatusGuardianshipUrl;
    }

    public String getVisitorLoginStatus() {
        return visitorLoginStatus;
    }

    public void setVisitorLoginStatus(String visitorLoginStatus) {
        this.visitorLoginStatus = visitorLoginStatus;
    }

    public String getWxAppID() {
        return wxAppID;
    }

    public void setWxAppID(String wxAppID) {
        this.wxAppID = wxAppID;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }

    public void setWxAppKey(String wxAppKey) {
        this.wxAppKey = wxAppKey;
    }

    public String getWxOpenidUrl() {
        return wxOpenidUrl;
    }

    public void setWxOpenidUrl(String wxOpenidUrl) {
        this.wxOpenidUrl = wxOpenidUrl;
    }

    public String getWxNicknameUrl() {
        return wxNicknameUrl;
    }

    public void setWxNicknameUrl(String wxNicknameUrl) {
        this.wxNicknameUrl = wxNicknameUrl;
    }

    public String getQqAppID() {
        return qqAppID;
    }

    public void setQqAppID(String qqAppID) {
        this.qqAppID = qqAppID;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public void setQqAppKey(String qqAppKey) {
        this.qqAppKey = qqAppKey;
    }

    public String getQqNicknameUrl() {
        return qqNicknameUrl;
    }

    public void setQqNicknameUrl(String qqNicknameUrl) {
        this.qqNicknameUrl = qqNicknameUrl;
    }

    public String getAgreementStatusPrivacyPolicyUrl() {
        return agreementStatusPrivacyPolicyUrl;
    }

    public void setAgreementStatusPrivacyPolicyUrl(String agreementStatusPrivacyPolicyUrl) {
        this.agreementStatusPrivacyPolicyUrl = agreementStatusPrivacyPolicyUrl;
    }

    public String getWxCertificationStatus() {
        return wxCertificationStatus;
    }

    public void setWxCertificationStatus(String wxCertificationStatus) {
        this.wxCertificationStatus = wxCertificationStatus;
    }

    public String getWxBindingMobileStatus() {
        return wxBindingMobileStatus;
    }

    public void setWxBindingMobileStatus(String wxBindingMobileStatus) {
        this.wxBindingMobileStatus = wxBindingMobileStatus;
    }

    public String getQqCertificationStatus() {
        return qqCertificationStatus;
    }

    public void setQqCertificationStatus(String qqCertificationStatus) {
        this.qqCertificationStatus = qqCertificationStatus;
    }

    /**
     * Its setter comes after the field block below. Member order does not matter in Java, so the
     * pair still works as one property.
     */
    public String getQqBindingMobileStatus() {
        return qqBindingMobileStatus;
    }

    /**
     * Feedback, GISM, GDT and Kuaishou switches: read by XJGame through ConvertUtil.convertObjToMap.
     */
    private String gismStatisticsAId;
    /**
     * Together with gismStatisticsAId above, the gism, guangDianTong, kuaiShou and mobileFeedback
     * fields (eighteen in all) have no getter or setter in this class. Outside code can reach them
     * only through reflection, and each stays null until written that way.
     */
    private String gismStatisticsAppName;
    private String gismStatisticsChannel;
    private String gismStatisticsStatus;
    /**
     * The guangDianTong fields combine a status flag with an action-set id and a secret key. Only
     * the shared prefix groups them.
     */
    private String guangDianTongActionSetId;
    private String guangDianTongAppSecretKey;
    private String guangDianTongStatisticsStatus;
    /**
     * Four kuaiShou-prefixed values (channel, id, name and status), stored as independent text
     * fields.
     */
    private String kuaiShouAppChannel;
    private String kuaiShouAppId;
    private String kuaiShouAppName;
    private String kuaiShouStatus;
    /**
     * Seven mobileFeedback values: button, log, write, upload and last-day switches plus upload
     * date and user info.
     */
    private String mobileFeedbackButtonStatus;
    private String mobileFeedbackLastDayUploadLogStatus;
    private String mobileFeedbackLogStatus;
    /**
     * The upload date is text like the rest, so comparing it with a date needs the caller to parse
     * it in whatever format the source writes.
     */
    private String mobileFeedbackUploadLogDate;
    private String mobileFeedbackUploadLogStatus;
    private String mobileFeedbackUploadLogUserInfo;
    private String mobileFeedbackWriteLogStatus;

    /**
     * Stores the argument as given, including null, which the getter above then returns.
     */
    public void setQqBindingMobileStatus(String qqBindingMobileStatus) {
        this.qqBindingMobileStatus = qqBindingMobileStatus;
    }

    public String getCustomServiceStatusQQUrl() {
        return customServiceStatusQQUrl;
    }

    public void setCustomServiceStatusQQUrl(String customServiceStatusQQUrl) {
        this.customServiceStatusQQUrl = customServiceStatusQQUrl;
    }

    public String getVisitorCertificationStatus() {
        return visitorCertificationStatus;
    }

    public void setVisitorCertificationStatus(String visitorCertificationStatus) {
        this.visitorCertificationStatus = visitorCertificationStatus;
    }

    /**
     * The last accessor pair. Its field is declared with the other private flags near the top.
     */
    public String getOverseaIpStatus() {
        return overseaIpStatus;
    }

    public void setOverseaIpStatus(String overseaIpStatus) {
        this.overseaIpStatus = overseaIpStatus;
    }

}
