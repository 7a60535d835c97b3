/*
 * Adapts the XJGame SDK to the IChannelSdk interface that the host calls. The host calls
 * initApplication and then init, which stores the IChannelCallback, reads the game identifiers,
 * points the RequestApi endpoints at the release server and asks the SDK for authorization. This
 * object is also the SDK's logout, auth, login, register and pay listener, so each SDK event
 * becomes a call on mCallback. A successful login or registration stores the UserInfo that
 * setUserData later reads to report role data. The lifecycle hooks pass resume, pause and activity
 * results on to the SDK and show or hide its floating window.
 */
package com.vallaria.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.ScreenType;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.RequestApi;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.vallaria.api.ChannelLoginResult;
import com.vallaria.api.IChannelCallback;
import com.vallaria.api.IChannelSdk;
import com.vallaria.bean.OrderParam;
import com.vallaria.bean.PayParam;
import com.vallaria.bean.RoleParam;
import com.vallaria.support.utils.ResourceUtil;

import java.util.HashMap;
import java.util.TreeMap;

public class LingJieSdk implements IChannelSdk, LogoutAccountCallBack, AuthCallBack, LoginCallBack, RegisterCallBack,
        PayH5CallBack {

    /**
     * Host listener, set in init. Every SDK event handler below dereferences it, so init must run
     * before any of those events fire.
     */
    private IChannelCallback mCallback;
    /**
     * The account from the latest login or registration success; it stays null until one of those
     * arrives.
     */
    private UserInfo userInfo;

    @Override
    public void initApplication(Application application) {
        // Application-level hook. It is the only place where the SDK is given the Application
        // object.
        XJGame.onCreate(application);
    }

    @Override
    public void init(Activity activity, IChannelCallback callback) {
        mCallback = callback;
        // Game name, pid, game id and orientation come from string resources, and the introduction
        // comes from FileUtil.getMetaByKey.
        String gameName = ResourceUtil.findStringByName(activity, "lj_game_name");
        String pid = ResourceUtil.findStringByName(activity, "lj_pid");
        String gameId = ResourceUtil.findStringByName(activity, "lj_game_id");
        String introduction = FileUtil.getMetaByKey(activity, "introduction");
        String orientation = ResourceUtil.findStringByName(activity, "orientation");
        // The logout listener is registered before authorization, so SDK logout or account-switch
        // events reach onLogout or onSwitch.
        XJGame.registerLogoutCallBack(this);
        // Runs before authorization, so the endpoint fields already hold release URLs when the SDK
        // is asked to authorize.
        updateUrl();

        HashMap<String, String> dataMap = new HashMap<>();
        // Landscape is the default. Only the exact string "portrait" switches it, and any other
        // value, null included, keeps landscape.
        int screenType = ScreenType.SCREEN_LAND;
        if ("portrait".equals(orientation)) {
            screenType = ScreenType.SCREEN_PORTRAIT;
        }
        // The map holds only strings, so the int screen type is turned into text by concatenating
        // it with an empty string.
        dataMap.put("screentype", "" + screenType);
        dataMap.put("fullScreen", "true");
        dataMap.put("introduction", introduction);
        dataMap.put("pid", pid);
        dataMap.put("gameid", gameId);
        dataMap.put("gameName", gameName);
        // The answer arrives later on onAuthSuccess or onAuthFailed, which report init success or
        // failure to the host.
        XJGame.authorization(activity, dataMap, this);
    }

    // Points the SDK's request endpoints at the release server
    private void updateUrl() {
        // Each target is a static field of RequestApi, so these assignments apply process-wide to
        // every later SDK request. All of them share XJContants.RELEASE_URL as the base and add a
        // /web, /public or /gateway path.
        RequestApi.loginUrl = XJContants.RELEASE_URL + "/web/login.jhtml";
        RequestApi.regUrl = XJContants.RELEASE_URL + "/web/reg.jhtml";
        RequestApi.getVerifyCode = XJContants.RELEASE_URL + "/web/getVerifyCode.jhtml";
        RequestApi.validVerCode = XJContants.RELEASE_URL + "/web/validVerCode.jhtml";
        RequestApi.updatePwd = XJContants.RELEASE_URL + "/web/updatePwd.jhtml";
        RequestApi.updatePwdByName = XJContants.RELEASE_URL + "/web/updatePwdByName.jhtml";
        RequestApi.getAdvByPCode = XJContants.RELEASE_URL + "/web/getAdvByPCode.jhtml";
        RequestApi.submitUserGameRole = XJContants.RELEASE_URL + "/web/submitUserGameRole.jhtml";
        RequestApi.getCertificationInfo = XJContants.RELEASE_URL + "/web/getCertificationInfo.jhtml";
        RequestApi.setCertificationInfo = XJContants.RELEASE_URL + "/web/setCertificationInfo.jhtml";
        RequestApi.CERTIFICATION_URL = XJContants.RELEASE_URL + "/web/desIdCardUpdate.jhtml";
        RequestApi.updateNormalPwd = XJContants.RELEASE_URL + "/web/updateNormalPwd.jhtml";
        RequestApi.binPhone = XJContants.RELEASE_URL + "/web/binPhone.jhtml";
        RequestApi.actNum = XJContants.RELEASE_URL + "/web/actNum.jhtml";
        RequestApi.updateVisitor = XJContants.RELEASE_URL + "/web/updateVisitor.jhtml";
        RequestApi.bindPhone = XJContants.RELEASE_URL + "/web/bindingPhone.jhtml";
        RequestApi.webGameConfig = XJContants.RELEASE_URL + "/web/webGameConfig.jhtml";
        RequestApi.config = XJContants.RELEASE_URL + "/public/serviceSwitch.jhtml";
        RequestApi.captcha = XJContants.RELEASE_URL + "/public/checkActionCode.jhtml";
        RequestApi.orderno = XJContants.RELEASE_URL + "/gateway/getOrderWeixinStatus.jhtml";
        RequestApi.onlineTime = XJContants.RELEASE_URL + "/public/onlineTimeRequest.jhtml";
        RequestApi.logsReport = XJContants.RELEASE_URL + "/public/userFeedBackLog.jhtml";
        RequestApi.onlineTimeHeart = XJContants.RELEASE_URL + "/public/onlineTimeHeartRequest.jhtml";
        RequestApi.checkUser = XJContants.RELEASE_URL + "/web/isUser.jhtml";
        RequestApi.getAreaCode = XJContants.RELEASE_URL + "/public/getAreaCode.jhtml";
        RequestApi.ydLogin = XJContants.RELEASE_URL + "/web/yiDunLogin.jhtml";
        RequestApi.verifyCodeLogin = XJContants.RELEASE_URL + "/web/smsLogin.jhtml";

    }

    @Override
    public void login(Activity activity) {
        // Both calls pass this object, so the outcome comes back through the login handlers or the
        // register handlers below.
        XJGame.login(activity, this);
        XJGame.register(activity, this);
    }

    @Override
    public void logout(Activity activity) {
        // Nothing is reported from here; the host hears of a logout only if the SDK calls onLogout
        // or onSwitch.
        XJGame.logoutAccount();
    }

    @Override
    public void pay(Activity activity, OrderParam orderParam) {
        PayParam payParam = orderParam.getPayParam();
        BuildOrderRequest request = new BuildOrderRequest();
        // Long integer division drops the remainder. For example, a price of 1999 sends 19 and a
        // price of 600 sends 6.
        request.setAmount(payParam.getPrice() / 100L);
        // The host order id is sent twice, as the company order number and as extra.
        request.setCompanyOrderNo(orderParam.getMcOrderId());
        request.setGamersRole(payParam.getRoleName());
        request.setProductName(payParam.getProductName());
        request.setServerNum(payParam.getServerID());
        request.setExtra(orderParam.getMcOrderId());
        request.setServerName(payParam.getServerName());
        // The server name fills both the server name and the company server name.
        request.setCompanyServerName(payParam.getServerName());
        request.setGamersRoleId(payParam.getRoleID());
        // The result comes back through onPaySuccess or onPayFailed.
        XJGame.payH5(activity, request, this);
    }


    @Override
    public void setUserData(Activity activity, RoleParam roleParam) {
        // Only the "enterServer" and "createRole" types are submitted, and all other types are
        // ignored. userInfo must already be set by a login or registration success, because its
        // fields are read without a null check.
        if ("enterServer".equals(roleParam.getType()) || "createRole".equals(roleParam.getType())) {
            UserGameRoleRequest request = new UserGameRoleRequest();
            request.setUserNo(userInfo.getUserNo());
            request.setLoginName(userInfo.getLoginName());
            // Level and server id are converted to strings; for example, a role level of 35 is
            // sent as "35".
            request.setGamersGrade(String.valueOf(roleParam.getRoleLevel()));
            request.setGamersRole(roleParam.getRoleName());
            // Game id and game name come from XJConfig, not from the resource values read in init.
            request.setGameId(XJConfig.GAME_ID);
            request.setGamersRoleId(roleParam.getRoleId());
            request.setServerNum(String.valueOf(roleParam.getServerId()));
            request.setServerName(roleParam.getServerName());
            request.setGameName(XJConfig.GAME_NAME);
            request.setVersionCode(TelephoneUtil.getSystemVersion());
            XJGame.submitUserGameRole(activity, request);
        }
    }

    @Override
    public void exit(Activity activity) {
        XJGame.exit(activity, new ExitCallBack() {

            @Override
            public void onExit() {
                // The host is told about the exit only when the SDK calls onExit.
                mCallback.onChannelExit();
            }
        });
    }

    @Override
    public OrderParam createOrderParam(PayParam payParam) {
        // No channel-specific order data is attached, so the second argument is null.
        return new OrderParam(payParam, null);
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // The floating window is shown on resume and closed in onPause, so it is visible only
        // while the activity is in the foreground.
        XJGame.onResume(activity);
        XJGame.showSdkFloatWindow(activity);
    }

    @Override
    public void onPause(Activity activity) {
        XJGame.onPause(activity);
        XJGame.closeSdkFloatWindow(activity);
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the request code, result code and intent reach the SDK; the activity is not passed
        // on.
        XJGame.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onSwitch() {
        // An account switch is reported to the host as a logout, with the same false argument as
        // onLogout.
        mCallback.onLogout(false);
    }

    @Override
    public void onLogout() {
        mCallback.onLogout(false);
    }

    @Override
    public void onAuthSuccess() {
        // Successful authorization counts as successful channel initialization.
        mCallback.onInitSuccess();
    }

    @Override
    public void onAuthFailed() {
        // Authorization failure becomes an init failure carrying a fixed message.
        mCallback.onInitFail("授权失败");
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Kept for setUserData, which reads userNo and loginName from it.
        this.userInfo = userInfo;
        ChannelLoginResult loginResult = new ChannelLoginResult();
        // The host gets token, userNo and typeId, and the TreeMap keeps these keys in sorted
        // order.
        TreeMap<String, Object> channelDataMap = new TreeMap<>();
        channelDataMap.put("token", userInfo.getToken());
        channelDataMap.put("userNo", userInfo.getUserNo());
        channelDataMap.put("typeId", userInfo.getTypeId());
        loginResult.setChannelData(channelDataMap);
        mCallback.onLoginSuccess(loginResult);

    }

    @Override
    public void onLoginFail() {
        mCallback.onLoginFail("登录失败");

    }

    @Override
    public void onLoginCancel() {
        // The host sees a cancelled login as a login failure, with its own fixed message.
        mCallback.onLoginFail("退出登录");

    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        // Registration counts as a login: it builds the same map and calls onLoginSuccess, so the
        // host cannot tell the two apart.
        this.userInfo = userInfo;
        ChannelLoginResult loginResult = new ChannelLoginResult();
        TreeMap<String, Object> channelDataMap = new TreeMap<>();
        channelDataMap.put("token", userInfo.getToken());
        channelDataMap.put("userNo", userInfo.getUserNo());
        channelDataMap.put("typeId", userInfo.getTypeId());
        loginResult.setChannelData(channelDataMap);
        mCallback.onLoginSuccess(loginResult);
    }

    @Override
    public void onRegisterFail() {
        // Only printed to standard output. mCallback is not called, so the host gets neither
        // success nor failure in this case.
        System.out.println("注册失败");

    }

    @Override
    public void onPaySuccess() {
        mCallback.onPaySuccess();
    }

    @Override
    public void onPayFailed() {
        mCallback.onPayFail("支付失败");
    }
}
