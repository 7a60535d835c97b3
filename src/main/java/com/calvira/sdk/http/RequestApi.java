/*
 * Sends every request this SDK makes to its backend, plus a few token and profile lookups on
 * WeChat and QQ. All endpoint URLs are built once at class load from a base URL picked by
 * XJConfig.ENV. Each public method fills the caller's request object in place, using the shared
 * static state in XJConfig and XJGame, device data from TelephoneUtil and CheckUtil, and the
 * signed-in user from UserManager. It then passes the object to one of the two private request
 * overloads, which serialize it, encrypt it with Des3, POST it as one form field and turn the
 * reply into a typed response. The third-party methods build GET URLs instead and parse the reply
 * with HttpToolkit; every method returns the parsed reply directly, so it waits for the network.
 */
package com.calvira.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.base.BaseResponse;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.AdvRequest;
import com.calvira.sdk.http.request.CaptchaRequest;
import com.calvira.sdk.http.request.ResetPwdRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.request.ValidVerifyCodeRequest;
import com.calvira.sdk.http.request.VerifyCodeRequest;
import com.calvira.sdk.http.request.login.LoginRequest;
import com.calvira.sdk.http.request.login.RegisterRequest;
import com.calvira.sdk.http.request.login.third.AccessTokenRequest;
import com.calvira.sdk.http.request.login.third.CheckAccessTokenRequest;
import com.calvira.sdk.http.request.login.third.QQUserInfoRequest;
import com.calvira.sdk.http.request.login.third.RefreshTokenRequest;
import com.calvira.sdk.http.request.login.third.WeiXinUserInfoRequest;
import com.calvira.sdk.http.request.update.BindPhoneRequest;
import com.calvira.sdk.http.request.update.CertificationRequest;
import com.calvira.sdk.http.request.update.UpdatePwdRequest;
import com.calvira.sdk.http.request.update.UpdateVisitorRequest;
import com.calvira.sdk.http.response.ActivationNumResponse;
import com.calvira.sdk.http.response.AdvResponse;
import com.calvira.sdk.http.response.AreaCodeResponse;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.http.response.ResetPwdResponse;
import com.calvira.sdk.http.response.UserGameRoleResponse;
import com.calvira.sdk.http.response.ValidVerifyCodeResponse;
import com.calvira.sdk.http.response.VerifyCodeResponse;
import com.calvira.sdk.http.response.WebGameConfigResponse;
import com.calvira.sdk.http.response.login.LoginResponse;
import com.calvira.sdk.http.response.login.RegisterResponse;
import com.calvira.sdk.http.response.login.third.AccessTokenResponse;
import com.calvira.sdk.http.response.login.third.CheckAccessTokenResponse;
import com.calvira.sdk.http.response.login.third.QQUserInfoResponse;
import com.calvira.sdk.http.response.login.third.RefreshTokenResponse;
import com.calvira.sdk.http.response.login.third.WeiXinUserInfoResponse;
import com.calvira.sdk.http.response.update.BindPhoneResponse;
import com.calvira.sdk.http.response.update.CertificationResponse;
import com.calvira.sdk.http.response.update.UpdatePwdResponse;
import com.calvira.sdk.http.response.update.UpdateVisitorResponse;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.network.HttpToolkit;
import com.calvira.sdk.util.network.HttpUtils;
import com.calvira.sdk.util.security.Des3;
import com.calvira.sdk.util.security.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 所有的请求API集合
 * 
 */
public class RequestApi {
    /**
     * Used only by the OAID debug log in setCommonMustParam.
     */
    private static final String TAG = "HTTP - API";
    /** 网址根地址 **/
    public static String baseUrl = getBaseUrl();

    // 用户相关
    public static String loginUrl = baseUrl + "/web/login.jhtml";
    /**
     * Like every endpoint field below, this joins baseUrl with a path during class initialization,
     * which runs in declaration order, so baseUrl must stay declared above them or the strings
     * would start with "null". The values are computed once, so changing XJConfig.ENV later, or
     * reassigning baseUrl alone, does not update any endpoint.
     */
    public static String regUrl = baseUrl + "/web/reg.jhtml";
    public static String getVerifyCode = baseUrl + "/web/getVerifyCode.jhtml";
    public static String validVerCode = baseUrl + "/web/validVerCode.jhtml";
    /**
     * Posted to only by resetPwd; updatePwd(UpdatePwdRequest) posts to updatePwdByName instead.
     */
    @Deprecated
    public static String updatePwd = baseUrl + "/web/updatePwd.jhtml";
    public static String updatePwdByName = baseUrl + "/web/updatePwdByName.jhtml";
    public static String getAdvByPCode = baseUrl + "/web/getAdvByPCode.jhtml";
    public static String submitUserGameRole = baseUrl + "/web/submitUserGameRole.jhtml";
    public static String getCertificationInfo = baseUrl + "/web/getCertificationInfo.jhtml";
    public static String setCertificationInfo = baseUrl + "/web/setCertificationInfo.jhtml";
    /**
     * Used by certification(), while setCertification() posts to setCertificationInfo and
     * getCertificationInfo() reads from its namesake.
     */
    public static String CERTIFICATION_URL = baseUrl + "/web/desIdCardUpdate.jhtml";

    @Deprecated
    public static String updateNormalPwd = baseUrl + "/web/updateNormalPwd.jhtml";
    @Deprecated
    public static String binPhone = baseUrl + "/web/binPhone.jhtml";
    public static String actNum = baseUrl + "/web/actNum.jhtml";
    public static String updateVisitor = baseUrl + "/web/updateVisitor.jhtml";
    /**
     * Target of bindingPhone(); its path is bindingPhone, not the binPhone path above.
     */
    public static String bindPhone = baseUrl + "/web/bindingPhone.jhtml";
    public static String webGameConfig = baseUrl + "/web/webGameConfig.jhtml";
    /**
     * Both config overloads post here, under /public rather than /web.
     */
    public static String config = baseUrl + "/public/serviceSwitch.jhtml";

    public static String captcha = baseUrl + "/public/checkActionCode.jhtml";
    /**
     * Target of both orderno overloads.
     */
    public static String orderno = baseUrl + "/gateway/getOrderWeixinStatus.jhtml";

    // 在线相关
    public static String onlineTime = baseUrl + "/public/onlineTimeRequest.jhtml";
    public static String logsReport = baseUrl + "/public/userFeedBackLog.jhtml";
    /**
     * Target of onlineTimeHeart(), kept apart from the onlineTime endpoint.
     */
    public static String onlineTimeHeart = baseUrl + "/public/onlineTimeHeartRequest.jhtml";
    /**
     * checkUser() posts here and parses the reply as a LoginResponse.
     */
    public static String checkUser = baseUrl + "/web/isUser.jhtml";
    public static String getAreaCode = baseUrl + "/public/getAreaCode.jhtml";
    // 易盾
    public static String ydLogin = baseUrl + "/web/yiDunLogin.jhtml";
    // 短信
    public static String verifyCodeLogin = baseUrl + "/web/smsLogin.jhtml";

    // 提取微信用户Token
    @Deprecated
    public static String WeiXinGetAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=%s";
    // 刷新微信Token
    public static String WeiXinRefreshTokenUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s";
    // 检查微信Token
    public static String WeiXinCheckTokenUrl = "https://api.weixin.qq.com/sns/auth?access_token=%s&openid=%s";
    // 获取微信用户信息
    public static String WeiXinGetUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";

    /**
     * 根据环境变量设置对应的url
     * 
     */
    public static String getBaseUrl() {
        // Starts from the dev URL, so any ENV value other than the three names below, for example
        // "staging", also resolves to DEV_URL.
        String resultUrl = XJContants.DEV_URL;
        // A switch on a String compares with equals(); a null XJConfig.ENV throws
        // NullPointerException here, and because baseUrl calls this during class initialization,
        // that would fail the loading of RequestApi itself.
        switch (XJConfig.ENV) {
        case "release":
            resultUrl = XJContants.RELEASE_URL;
            break;
        case "test":
            resultUrl = XJContants.TEST_URL;
            break;
        case "dev":
            resultUrl = XJContants.DEV_URL;
            break;
        default:
            break;
        }
        return resultUrl;
    }

    /**
     * 设置基本数据,在请求的时候都必传
     * 
     * @param baseRequest
     */
    private static void setCommonMustParam(BaseRequest baseRequest) {
        // Whether this line is printed depends on LogUtil's debug setting.
        LogUtil.debugM(TAG, "getOaid ==> Param:" + XJConfig.OAID);

        // These values are read from XJConfig's static fields when each request is built, so they
        // must be set before the first call; otherwise whatever XJConfig holds at that moment is
        // sent.
        baseRequest.setPid(XJConfig.PID);
        baseRequest.setOaid(XJConfig.OAID);
        baseRequest.setIntroduction(XJConfig.INTRODUCTION);
        // 平台
        baseRequest.setPlatform("安卓");
        // 系统版本
        baseRequest.setVersionCode(TelephoneUtil.getSystemVersion());
        // A fixed literal. login, loginRequest and register overwrite it with
        // XJGame.getSDKVersion() afterwards, so they must call this method first or their value
        // would be replaced by this one.
        baseRequest.setSdkVersion("LA.1.0.0");
    }

    /**
     * 发送请求A->B
     * 
     * @param <T>       响应类型
     * @param url       请求地址
     * @param request   请求数据
     * @param tClass    响应数据类型
     * @return T 响应数据
     */
    private static <T> T request(String url, BaseRequest request, Class<T> tClass) throws BaseXJException {
        // The whole request is serialized by ConvertUtil and the resulting string is encrypted as
        // one unit, so the server receives a single opaque value instead of separate fields.
        String rBody = Des3.encode(ConvertUtil.objToString(request));
        // Capacity 1 because the body only ever carries the single rBody entry.
        Map<String, String> map = new HashMap<>(1);
        map.put("rBody", rBody);
        // No retry flag is passed, so HttpUtils' own default decides whether to retry.
        String result = HttpUtils.doPost(url, map);
        // The cast to T is unchecked; if dataSwitch returns another type, the ClassCastException
        // appears at the caller's assignment, not here.
        return (T) ConvertUtil.dataSwitch(result, tClass);
    }

    /**
     * 发送请求A->B
     * 
     * @param <T>       响应类型
     * @param url       请求地址
     * @param request   请求数据
     * @param tClass    响应数据类型
     * @param isRetry   是否重试
     * @return T 响应数据
     */
    private static <T> T request(String url, BaseRequest request, Class<T> tClass, boolean isRetry)
            throws BaseXJException {
        // Same encoding as the three-argument overload; only the retry flag passed to HttpUtils
        // differs.
        String rBody = Des3.encode(ConvertUtil.objToString(request));
        Map<String, String> map = new HashMap<>(1);
        map.put("rBody", rBody);
        // Every caller of this overload in this class passes false.
        String result = HttpUtils.doPost(url, map, isRetry);
        return (T) ConvertUtil.dataSwitch(result, tClass);
    }

    /**
     * 用户登录
     * 
     */
    public static LoginResponse login(Context context, LoginRequest request) throws Exception {
        // Must run first: it writes sdkVersion and versionCode, which the lines below then
        // overwrite.
        setCommonMustParam(request);
        // 游戏版本
        request.setGameVersion(XJConfig.GAME_VERSION);
        // XJGame.guid is read as-is; if it is not set yet, whatever it currently holds is sent.
        request.setGuid(XJGame.guid);
        String passwd = request.getLoginPwd();
        // The server receives Des3(MD5(plain password)). The field is replaced in place, so
        // sending the same request object twice would hash the already-encoded value, and the
        // second password would not match.
        String des3Pwd = Des3.encode(MD5.getMD5Str(passwd));
        request.setLoginPwd(des3Pwd);
        // Replaces the "LA.1.0.0" literal written by setCommonMustParam.
        request.setSdkVersion(XJGame.getSDKVersion());
        // IDFA  这里设置为ANDROID ID
        request.setIdfa(TelephoneUtil.getAndroidId(context));
        // imei
        request.setImei(TelephoneUtil.getIMEI(context));
        // mac
        request.setMac(TelephoneUtil.getLocalMacAddress(context));
        // 设备型号
        request.setDevicemodel(TelephoneUtil.getDeviceModel());
        // 是否停用光线
        request.setIsLightsensing(CheckUtil.notHasLightSensorManager(context));
        // 系统版本
        request.setVersionCode(TelephoneUtil.getSystemVersion());
        // 是否停用电话功能
        request.setIsCall(CheckUtil.checkAbiByProp());
        // 是否停用消息功能
        request.setIsMessage(CheckUtil.checkBandInfo());
        // 进程id
        request.setProcessId(TelephoneUtil.getProcessId(context));
        // Sent only when non-empty; otherwise the field keeps whatever the caller set.
        if (!TextUtils.isEmpty(XJConfig.OVERSEA_IP_STATUS)) {
            request.setOverseaIpStatus(XJConfig.OVERSEA_IP_STATUS);
        }
        // Uses the overload with retry explicitly off.
        return request(loginUrl, request, LoginResponse.class, false);
    }

    /**
     * 易盾登录
     * 
     */
    public static LoginResponse ydLogin(Context context, LoginRequest request) throws Exception {
        // Shares all field filling with loginRequest; only the target URL differs from a plain
        // login.
        return loginRequest(ydLogin, context, request);
    }

    /**
     * Fills the same fields as login(), in the same order and with the same one-time password
     * encoding, except that device model is not set here. It also sends with the three-argument
     * request overload, leaving retry to HttpUtils.
     */
    private static LoginResponse loginRequest(String url, Context context, LoginRequest request)
            throws BaseXJException {
        setCommonMustParam(request);
        // 游戏版本
        request.setGameVersion(XJConfig.GAME_VERSION);
        request.setGuid(XJGame.guid);
        String passwd = request.getLoginPwd();
        // Same one-time transform as in login(): Des3 over MD5, replacing the plain value in the
        // request.
        String des3Pwd = Des3.encode(MD5.getMD5Str(passwd));
        request.setLoginPwd(des3Pwd);
        request.setSdkVersion(XJGame.getSDKVersion());
        // IDFA  这里设置为ANDROID ID
        request.setIdfa(TelephoneUtil.getAndroidId(context));
        // imei
        request.setImei(TelephoneUtil.getIMEI(context));
        // mac
        request.setMac(TelephoneUtil.getLocalMacAddress(context));
        // 是否停用光线
        request.setIsLightsensing(CheckUtil.notHasLightSensorManager(context));
        // 系统版本
        request.setVersionCode(TelephoneUtil.getSystemVersion());
        // 是否停用电话功能
        request.setIsCall(CheckUtil.checkAbiByProp());
        // 是否停用消息功能
        request.setIsMessage(CheckUtil.checkBandInfo());
        // 进程id
        request.setProcessId(TelephoneUtil.getProcessId(context));
        // Overseas IP status is copied only when XJConfig holds a non-empty value.
        if (!TextUtils.isEmpty(XJConfig.OVERSEA_IP_STATUS)) {
            request.setOverseaIpStatus(XJConfig.OVERSEA_IP_STATUS);
        }
        // The url argument decides the endpoint; ydLogin is the only caller shown.
        return request(url, request, LoginResponse.class);
    }

    /**
     * 用户注册
     * 
     */
    public static RegisterResponse register(Context context, RegisterRequest request) throws Exception {
        // Platform is set both by setCommonMustParam and again below, to the same value. loginPwd
        // is derived from ywPwd (MD5, then Des3) and ywPwd itself is left unchanged. sourceid
        // repeats XJConfig.INTRODUCTION, which is also sent as introduction.
        setCommonMustParam(request);
        // 游戏版本
        request.setGameVersion(XJConfig.GAME_VERSION);
        // guid
        request.setGuid(XJGame.guid);
        // mac
        request.setMac(TelephoneUtil.getLocalMacAddress(context));
        // 渠道号
        request.setSourceid(XJConfig.INTRODUCTION);
        // SDK版本
        request.setSdkVersion(XJGame.getSDKVersion());
        // IDFA
        request.setIdfa(TelephoneUtil.getAndroidId(context));
        // 获取手机的IMEI
        request.setImei(TelephoneUtil.getIMEI(context));
        // 进程ID
        request.setProcessID(TelephoneUtil.getProcessId(context));
        // 注册时设置密码
        request.setLoginPwd(Des3.encode(MD5.getMD5Str(request.getYwPwd())));
        // 平台
        request.setPlatform("安卓");
        // 手机型号
        request.setDevicemodel(TelephoneUtil.getDeviceModel());
        // 是否停用光线
        request.setIsLightsensing(CheckUtil.notHasLightSensorManager(context));
        // 是否停用电话功能
        request.setIsCall(CheckUtil.checkAbiByProp());
        // 是否停用消息功能
        request.setIsMessage(CheckUtil.checkBandInfo());

        // As in login, overseas IP status is added only when it is non-empty.
        if (!TextUtils.isEmpty(XJConfig.OVERSEA_IP_STATUS)) {
            request.setOverseaIpStatus(XJConfig.OVERSEA_IP_STATUS);
        }

        // Sent with retry explicitly off.
        return request(regUrl, request, RegisterResponse.class, false);
    }

    /**
     * 验证码获取
     * 
     */
    public static VerifyCodeResponse verifyCode(VerifyCodeRequest request) throws Exception {
        // No setCommonMustParam call, so pid, oaid and the other shared fields carry only what the
        // caller put in the request.
        return request(getVerifyCode, request, VerifyCodeResponse.class);
    }

    /**
     * 验证码校验
     * 
     */
    public static ValidVerifyCodeResponse validVerify(ValidVerifyCodeRequest request) throws Exception {
        // Also skips the shared fields; sent with retry off.
        return request(validVerCode, request, ValidVerifyCodeResponse.class, false);
    }

    /**
     * 修改密码
     * 
     */
    @Deprecated
    public static ResetPwdResponse resetPwd(ResetPwdRequest request) throws Exception {
        // Adds the shared fields, then posts to the updatePwd endpoint with the default retry
        // behaviour.
        setCommonMustParam(request);
        return request(updatePwd, request, ResetPwdResponse.class);
    }

    /**
     * Unlike login, passwords here are only MD5-hashed, not Des3-encoded. The new password is
     * hashed unconditionally, while the old one is hashed only when present.
     */
    public static UpdatePwdResponse updatePwd(UpdatePwdRequest request) throws Exception {

        setCommonMustParam(request);
        // An empty or null old password is passed on unchanged rather than hashed, so a request
        // without one reaches the server with that field empty.
        if (!TextUtils.isEmpty(request.getLoginPwd())) {
            request.setLoginPwd(MD5.getMD5Str(request.getLoginPwd()));
        }
        // 设置新的密码
        request.setNewLoginPwd(MD5.getMD5Str(request.getNewLoginPwd()));
        // Sent with retry off to updatePwdByName.
        return request(updatePwdByName, request, UpdatePwdResponse.class, false);
    }

    /**
     * 游客账号绑定手机号
     * 
     */
    public static UpdateVisitorResponse updateVisitor(UpdateVisitorRequest request) throws Exception {
        // Sends the caller's request without the shared fields.
        return request(updateVisitor, request, UpdateVisitorResponse.class);
    }

    /**
     * 请求退出广告
     * 
     */
    public static AdvResponse exitAdv(AdvRequest request) throws Exception {
        setCommonMustParam(request);
        // getUserInfo() may return null when no user is held; the login name and user number then
        // stay as the caller set them.
        UserInfo userInfo = UserManager.getUserInfo();
        if (null != userInfo) {
            request.setLoginName(userInfo.getLoginName());
            request.setUserNo(userInfo.getUserNo());
        }
        // The ad code to look up must already be in the request; this method adds only identity
        // fields.
        return request(getAdvByPCode, request, AdvResponse.class);
    }

    /**
     * 查询实名认证信息
     * 
     */
    public static CertificationResponse getCertificationInfo(CertificationRequest request) throws Exception {
        setCommonMustParam(request);
        // Same identity fill as exitAdv: when a user is held, its number and login name overwrite
        // the caller's values.
        UserInfo userInfo = UserManager.getUserInfo();
        if (null != userInfo) {
            request.setUserNo(userInfo.getUserNo());
            request.setLoginName(userInfo.getLoginName());
        }
        // Sent with the default retry behaviour.
        return request(getCertificationInfo, request, CertificationResponse.class);
    }

    /**
     * 设置实名认证
     * 
     */
    public static CertificationResponse setCertification(CertificationRequest request) throws Exception {
        setCommonMustParam(request);
        // When a user is held, identity comes from UserManager; otherwise it comes from the
        // request.
        UserInfo userInfo = UserManager.getUserInfo();
        if (null != userInfo) {
            request.setUserNo(userInfo.getUserNo());
            request.setLoginName(userInfo.getLoginName());
        }
        // Posts to setCertificationInfo, not to CERTIFICATION_URL.
        return request(setCertificationInfo, request, CertificationResponse.class);
    }

    /**
     * 实名认证
     * 
     */
    public static CertificationResponse certification(CertificationRequest request) throws Exception {
        // Unlike the two certification calls above, this one does not add UserManager identity, so
        // the caller must supply user number and login name.
        setCommonMustParam(request);
        // Retry is off for this submission.
        return request(CERTIFICATION_URL, request, CertificationResponse.class, false);
    }

    /**
     * 获取激活码
     * 
     */
    public static ActivationNumResponse activationNum(Context context, ActivationNumRequest request) throws Exception {
        // Shared fields first; the device fields below do not overlap with them.
        setCommonMustParam(request);

        request.setIdfa(TelephoneUtil.getAndroidId(context));
        // The MAC comes from getMacFromHardware here, while login and register use
        // getLocalMacAddress.
        request.setMac(TelephoneUtil.getMacFromHardware());
        request.setDevicemodel(TelephoneUtil.getDeviceModel());
        request.setPhone(TelephoneUtil.getPhoneNum(context));
        // Appending "" turns whatever getSystemVersion() returns into the String the setter
        // expects.
        request.setSystemversion(TelephoneUtil.getSystemVersion() + "");
        // The IP is taken from TelephoneUtil when the request is built.
        request.setIp(TelephoneUtil.getNetIp());

        // Sent with retry off.
        return request(actNum, request, ActivationNumResponse.class, false);
    }

    /**
     * 获取游戏各种配置
     * 
     */
    @Deprecated
    public static WebGameConfigResponse webGameConfig(Context context, BaseRequest request) throws Exception {
        // The context parameter is not used; this behaves the same as the one-argument overload.
        setCommonMustParam(request);
        return request(webGameConfig, request, WebGameConfigResponse.class);
    }

    /**
     * 获取游戏各种配置
     * 
     */
    public static WebGameConfigResponse webGameConfig(BaseRequest request) throws Exception {
        // Adds only the shared fields and relies on the caller for anything else the endpoint
        // needs.
        setCommonMustParam(request);
        return request(webGameConfig, request, WebGameConfigResponse.class);
    }

    /**
     * 获取服务器配置列表
     * 
     */
    @Deprecated
    public static ConfigResponse config(Context context, BaseRequest request) throws Exception {
        // The context is ignored here. Unlike the one-argument overload, this one does not set
        // sdkVersion a second time, but the value sent is the same.
        setCommonMustParam(request);
        return request(config, request, ConfigResponse.class);
    }

    /**
     * 获取服务器配置列表
     * 
     */
    public static ConfigResponse config(BaseRequest request) throws Exception {
        setCommonMustParam(request);
        // Writes the same literal setCommonMustParam just set, so config requests always report
        // "LA.1.0.0" and never XJGame.getSDKVersion().
        request.setSdkVersion("LA.1.0.0");
        return request(config, request, ConfigResponse.class);
    }

    /**
     * 校验验证码
     * 
     */
    @Deprecated
    public static BaseResponse captcha(Context context, CaptchaRequest request) throws Exception {
        // The context is unused; this matches the one-argument captcha overload.
        setCommonMustParam(request);
        return request(captcha, request, BaseResponse.class);
    }

    /**
     * 校验验证码
     * 
     */
    @Deprecated
    public static BaseResponse captcha(CaptchaRequest request) throws Exception {
        setCommonMustParam(request);

        // Reply parsed as a plain BaseResponse, with no typed payload.
        return request(captcha, request, BaseResponse.class);
    }

    /**
     * 提交用户游戏角色信息
     * 
     */
    public static UserGameRoleResponse userGameRole(UserGameRoleRequest request) throws Exception {
        // The shared fields go in first; the identity below always comes from XJConfig.
        setCommonMustParam(request);
        // Overwrites unconditionally, unlike onlineTime, which fills only empty fields; a login
        // name set by the caller is replaced.
        request.setLoginName(XJConfig.LOGIN_NAME);
        // 用户ID
        request.setUserNo(XJConfig.USER_NO);
        // Retry off for role submission.
        return request(submitUserGameRole, request, UserGameRoleResponse.class, false);
    }

    @Deprecated
    public static BaseResponse orderno(Context context, BaseRequest request) throws Exception {
        // The context is unused; same body as orderNo except that HttpUtils' default retry
        // applies.
        setCommonMustParam(request);
        return request(orderno, request, BaseResponse.class);
    }

    public static BaseResponse orderNo(BaseRequest request) throws Exception {
        // 设置普通公共头
        setCommonMustParam(request);
        // Retry off, the only difference from the deprecated orderno.
        return request(orderno, request, BaseResponse.class, false);
    }

    /**
     * 上传玩家游戏在线时长
     * 
     */
    @Deprecated
    public static BaseResponse onlineTime(Context context, BaseRequest request) throws Exception {
        setCommonMustParam(request);
        // Each identity field is filled from XJConfig only when blank. A request with userNo "42"
        // and an empty login name keeps "42" and takes XJConfig.LOGIN_NAME.
        if (TextUtils.isEmpty(request.getLoginName())) {
            request.setLoginName(XJConfig.LOGIN_NAME);
        }
        if (TextUtils.isEmpty(request.getUserNo())) {
            request.setUserNo(XJConfig.USER_NO);
        }
        // The token follows the same rule: only a blank token is replaced with XJConfig.TOKEN.
        if (TextUtils.isEmpty(request.getToken())) {
            request.setToken(XJConfig.TOKEN);
        }
        // Default retry, while the one-argument overload below turns retry off.
        return request(onlineTime, request, BaseResponse.class);
    }

    /**
     * 上传玩家游戏在线时长
     * 
     */
    public static BaseResponse onlineTime(BaseRequest request) throws Exception {
        setCommonMustParam(request);
        // Same fill-if-empty rule for login name, user number and token as the deprecated
        // overload.
        if (TextUtils.isEmpty(request.getLoginName())) {
            request.setLoginName(XJConfig.LOGIN_NAME);
        }
        if (TextUtils.isEmpty(request.getUserNo())) {
            request.setUserNo(XJConfig.USER_NO);
        }
        if (TextUtils.isEmpty(request.getToken())) {
            request.setToken(XJConfig.TOKEN);
        }
        // Retry off.
        return request(onlineTime, request, BaseResponse.class, false);
    }

    /**
     * 保持在线上传
     * 
     */
    public static BaseResponse onlineTimeHeart(Context context, BaseRequest request) throws Exception {
        // The context is unused. The blank-only identity fill matches onlineTime.
        setCommonMustParam(request);
        if (TextUtils.isEmpty(request.getLoginName())) {
            request.setLoginName(XJConfig.LOGIN_NAME);
        }
        if (TextUtils.isEmpty(request.getUserNo())) {
            request.setUserNo(XJConfig.USER_NO);
        }
        if (TextUtils.isEmpty(request.getToken())) {
            request.setToken(XJConfig.TOKEN);
        }
        // Posted with the default retry behaviour to the heartbeat endpoint.
        return request(onlineTimeHeart, request, BaseResponse.class);
    }

    /**
     * 绑定手机号
     */
    public static BindPhoneResponse bindingPhone(BindPhoneRequest request) throws Exception {
        // Only the shared fields are added; the phone and code come from the caller.
        setCommonMustParam(request);
        // Retry off.
        return request(bindPhone, request, BindPhoneResponse.class, false);
    }

    /**
     * 提起微信用户的ID [获取access_token][access_token就是所谓的token]
     */
    @Deprecated
    public static AccessTokenResponse getWeiXinAccessToken(AccessTokenRequest request) throws Exception {
        // The base comes from XJConfig.WX_OPEN_ID_URL rather than the WeiXinGetAccessTokenUrl
        // field, so changing that field has no effect here.
        String url = XJConfig.WX_OPEN_ID_URL + "?appid=%s&secret=%s&code=%s&grant_type=%s";
        // String.format inserts each value as it is, with no URL encoding, so the values must
        // already be valid in a query string; a null becomes the text "null".
        String weiXinAccessTokenUrl = String.format(url, request.getAppId(), request.getSecret(), request.getCode(),
                request.getGrantType());
        // A plain GET through HttpToolkit; none of the Des3 rBody encoding used for backend calls
        // applies.
        String result = HttpToolkit.doGet(weiXinAccessTokenUrl);
        AccessTokenResponse response = (AccessTokenResponse) HttpToolkit.dataSwitch(result, AccessTokenResponse.class);
        return response;
    }

    /**
     * 检查微信的Token有效期[只是检查Token是否有效而已][access_token就是所谓的token]
     */
    @Deprecated
    public static CheckAccessTokenResponse checkWeiXinAccessToken(CheckAccessTokenRequest request) throws Exception {
        // Built from the WeiXinCheckTokenUrl template: access token first, then openid, matching
        // the argument order.
        String url = String.format(WeiXinCheckTokenUrl, request.getAccessToken(), request.getOpenId());
        String result = HttpToolkit.doGet(url);
        CheckAccessTokenResponse response = (CheckAccessTokenResponse) HttpToolkit.dataSwitch(result,
                CheckAccessTokenResponse.class);
        return response;
    }

    /**
     * 根据refresh_token刷新微信用的Token[access_token就是所谓的token]
     */
    @Deprecated
    public static RefreshTokenResponse refreshWeiXinToken(RefreshTokenRequest request) throws Exception {
        // grant_type is fixed inside the template, so only the app id and refresh token are filled
        // in, in that order.
        String url = String.format(WeiXinRefreshTokenUrl, request.getAppId(), request.getRefreshToken());
        String result = HttpToolkit.doGet(url);
        RefreshTokenResponse response = (RefreshTokenResponse) HttpToolkit.dataSwitch(result,
                RefreshTokenResponse.class);
        return response;
    }

    /**
     * 获取微信用户的用户信息
     */
    @Deprecated
    public static WeiXinUserInfoResponse getWeiXinUserInfo(WeiXinUserInfoRequest request) throws Exception {
        // Like getWeiXinAccessToken, the base URL is read from XJConfig at each call.
        String url = XJConfig.WX_NICKNAME_URL + "?access_token=%s&openid=%s";
        String weiXinUserInfoUrl = String.format(url, request.getAccessToken(), request.getOpenId());
        String result = HttpToolkit.doGet(weiXinUserInfoUrl);
        WeiXinUserInfoResponse response = (WeiXinUserInfoResponse) HttpToolkit.dataSwitch(result,
                WeiXinUserInfoResponse.class);
        return response;
    }

    /**
     * 获取QQ用户的用户信息
     */
    @Deprecated
    public static QQUserInfoResponse getQQUserInfo(QQUserInfoRequest request) throws Exception {
        // The three placeholders are filled in argument order: access token, consumer key, openid.
        String url = XJConfig.QQ_NICKNAME_URL + "?access_token=%s&oauth_consumer_key=%s&openid=%s";
        String qqInfoUrl = String.format(url, request.getAccessToken(), request.getOauthConsumerKey(),
                request.getOpenId());
        String result = HttpToolkit.doGet(qqInfoUrl);
        QQUserInfoResponse response = (QQUserInfoResponse) HttpToolkit.dataSwitch(result, QQUserInfoResponse.class);
        return response;
    }

    public static LoginResponse checkUser(LoginRequest request) throws BaseXJException {
        // None of the shared fields are added; the reply is parsed as a LoginResponse.
        return request(checkUser, request, LoginResponse.class);
    }

    /**
     * 获取国家和区域
     */
    public static AreaCodeResponse getAreaCode(BaseRequest request) throws BaseXJException {
        // Only pid and introduction are set, not the full setCommonMustParam set, so oaid,
        // platform and the version fields carry only what the caller provided.
        request.setPid(XJConfig.PID);
        request.setIntroduction(XJConfig.INTRODUCTION);
        // Posted with the default retry behaviour.
        return request(getAreaCode, request, AreaCodeResponse.class);
    }

}
