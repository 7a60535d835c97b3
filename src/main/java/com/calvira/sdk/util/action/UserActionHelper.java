/*
 * Sends each user milestone (registration, login, activation, role submission, order creation,
 * payment) to a set of analytics reporters: Tracking, XJTracking, AppLog/GameReportHelper,
 * ActionUtils/GDTAction, TurboAgent and GismSDK. Each reporter group is gated by its own static
 * XJConfig flag and runs only when that flag equals "100". So which reporters fire depends on
 * config state read at call time, not on the arguments. The methods keep no state of their own,
 * and onResume and onPause forward Activity lifecycle events. Reporters run in a fixed order with
 * no surrounding try, so an unchecked exception from one skips every reporter after it.
 */
package com.calvira.sdk.util.action;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.event.CustomGismEvent;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.common.GetReYunSendUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActionHelper {

    private static final String TAG =  UserActionHelper.class.getSimpleName();

    //上报注册
    public static void onRegister(UserInfo mUserInfo){
        //上报注册
        if(XJConfig.HOT_CLOUD_STATISTICS.equals("100")){
            LogUtil.debug(TAG,"热云注册上报调用");
            // The account key reported is the login name, not the user number. mUserInfo is
            // dereferenced only in this branch and the next, so it must be non-null only when one
            // of those two flags is on.
            Tracking.setRegisterWithAccountID(mUserInfo.getLoginName());
        }
        //新际SDK热云
        if(XJConfig.CALVIRA_TRACKING_STATISTICS.equals("100")){
            LogUtil.debug(TAG,"热云注册上报调用");
            XJTracking.setRegisterWithAccountID(mUserInfo.getLoginName());
        }
        //上报头条注册
        if(XJConfig.TOU_STATISTICS_STATUS.equals("100")){
            LogUtil.debug(TAG,"头条注册上报调用");
            // The registration type is the fixed literal "mobile" with success true, and GISM
            // below receives the same literal.
            GameReportHelper.onEventRegister("mobile", true);

        }
        //广点通注册
        if("100".equals(XJConfig.GDT_ACTION_STATUS)){
            LogUtil.debug(TAG,"广点通注册上报调用");
            ActionUtils.onRegister("user", true);
        }
        //快手注册
        if("100".equals(XJConfig.KS_STATUS)){
            LogUtil.debug(TAG,"快手注册上报调用");
            TurboAgent.onRegister();
        }
        //gism注册
        if("100".equals(XJConfig.GISM_STATISTICS_STATUS)){
            LogUtil.debug(TAG,"GISM注册上报调用");
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType("mobile").build());
        }
    }

    //上报登录
    public static void onLogin(UserInfo mUserInfo){
        //上报热云登录
        if(XJConfig.HOT_CLOUD_STATISTICS.equals("100")){
            LogUtil.debug(TAG,"热云登录上报调用");
            Tracking.setLoginSuccessBusiness(mUserInfo.getLoginName());
        }
        //新际SDK热云
        if(XJConfig.CALVIRA_TRACKING_STATISTICS.equals("100")){
            LogUtil.debug(TAG,"热云登录上报调用");
            XJTracking.setLoginSuccessBusiness(mUserInfo.getLoginName());
        }
        //上报头条登录
        if(XJConfig.TOU_STATISTICS_STATUS.equals("100")){
            // The payload is built fresh for this reporter, and the same four fields are assembled
            // again for GISM below. If a put throws JSONException, the trace is printed and the
            // event is still sent with whatever keys were added before the failure.
            JSONObject loginObject = new JSONObject();
            try {
                loginObject.put("lastLoginTime",mUserInfo.getLastLoginTime());
                loginObject.put("loginName",mUserInfo.getLoginName());
                loginObject.put("userNo",mUserInfo.getUserNo());
                loginObject.put("gameName",mUserInfo.getGameName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG,"头条登录上报调用");
            AppLog.onEventV3("hf_login",loginObject);
        }
        //gism登录
        if("100".equals(XJConfig.GISM_STATISTICS_STATUS)) {
            JSONObject loginObject = new JSONObject();
            try {
                loginObject.put("lastLoginTime", mUserInfo.getLastLoginTime());
                loginObject.put("loginName", mUserInfo.getLoginName());
                loginObject.put("userNo", mUserInfo.getUserNo());
                loginObject.put("gameName", mUserInfo.getGameName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG, "GISM登录上报调用");
            // The whole JSON object is turned into its string form and sent as one value under key
            // "login", for example "{\"loginName\":\"a\",...}", rather than as separate keys.
            GismSDK.onEvent(((CustomGismEvent.Builder) GismEventBuilder.onCustomEvent()
                    .action("login")
                    .putKeyValue("login", String.valueOf(loginObject)))
                    .build());
        }
        //上报广点通登录
        if("100".equals(XJConfig.GDT_ACTION_STATUS)){
            LogUtil.debug(TAG,"广点通登录上报调用");
            ActionUtils.onLogin("login", true);
        }
    }

    //激活数
    public static void onActivate(ActivationNumRequest mActivationNumRequest){

        //上报头条激活数
        if("100".equals(XJConfig.TOU_STATISTICS_STATUS)){
            JSONObject actObject = new JSONObject();
            try {
                // The value of getIntroduction() is stored under the key "instruction".
                actObject.put("instruction",mActivationNumRequest.getIntroduction());
                actObject.put("time",mActivationNumRequest.getTime());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG,"头条激活数调用");
            AppLog.onEventV3("hf_actnum",actObject);
        }
        //上报广点通激活数
        if("100".equals(XJConfig.GDT_ACTION_STATUS)){
            // This branch and the ones after it send fixed events and never read
            // mActivationNumRequest.
            LogUtil.debug(TAG,"广点通激活数调用");
            GDTAction.logAction("ACTIVATE_APP");
        }
        //上报快手激活数
        if("100".equals(XJConfig.KS_STATUS)){
            LogUtil.debug(TAG,"快手激活数调用");
            TurboAgent.onAppActive();
        }
        //上报gism激活数
        if("100".equals(XJConfig.GISM_STATISTICS_STATUS)){
            LogUtil.debug(TAG,"GISM激活数调用");
            GismSDK.onEvent(((CustomGismEvent.Builder) GismEventBuilder.onCustomEvent()
                    .action("active")
                    .putKeyValue("active", "active"))
                    .build());
        }
    }

    //角色信息上报
    public static void onSubmitRoleInfo(UserGameRoleRequest mUserGameRoleRequest){
        if("100".equals(XJConfig.TOU_STATISTICS_STATUS)){
            JSONObject roleObject = new JSONObject();
            try {
                roleObject.put("gamesRole",mUserGameRoleRequest.getGamersRole());
                roleObject.put("gamesRoleId",mUserGameRoleRequest.getGamersRoleId());
                roleObject.put("serverNum",mUserGameRoleRequest.getServerNum());
                roleObject.put("gamersGrade",mUserGameRoleRequest.getGamersGrade());
                roleObject.put("serverName",mUserGameRoleRequest.getServerName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.debug(TAG,"头条角色上报调用");
            AppLog.onEventV3("hf_submituserrole",roleObject);
        }
        //上报广点通角色信息
        if("100".equals(XJConfig.GDT_ACTION_STATUS)){
            LogUtil.debug(TAG,"广点通角色上报调用");
            ActionUtils.onCreateRole(mUserGameRoleRequest.getGamersRole());
        }
        //上报快手角色信息
        if ("100".equals(XJConfig.KS_STATUS)) {
            // The grade starts at 1, and any parse exception, including one from a missing or
            // non-numeric grade, is swallowed and leaves it at 1. For example, "5" parses to 5 and
            // reports an upgrade to level 5. "1", "0", "-3" or "abc" all take the create branch,
            // which reports the role name instead of a level.
            int mGradeLevel = 1;
            try {
                mGradeLevel = Integer.parseInt(mUserGameRoleRequest.getGamersGrade());
            } catch (Exception e){

            }
            if (mGradeLevel > 1) {
                LogUtil.debug(TAG,"快手角色升级调用");
                TurboAgent.onGameUpgradeRole(mGradeLevel);
            } else {
                LogUtil.debug(TAG,"快手角色创建调用");
                TurboAgent.onGameCreateRole(mUserGameRoleRequest.getGamersRole());
            }
        }
        //gism角色上报
        if("100".equals(XJConfig.GISM_STATISTICS_STATUS)){
            // This repeats the parse from the branch above so each reporter branch stands alone.
            // GISM's create event carries no role data at all.
            int mGradeLevel = 1;
            try {
                mGradeLevel = Integer.parseInt(mUserGameRoleRequest.getGamersGrade());
            } catch (Exception e){

            }
            if (mGradeLevel > 1) {
                LogUtil.debug(TAG,"GISM角色升级调用");
                GismSDK.onEvent(GismEventBuilder.onUpgradeEvent().level(mGradeLevel).build());
            } else {
                LogUtil.debug(TAG,"GISM角色创建调用");
                GismSDK.onEvent(GismEventBuilder.onRoleEVent().build());
            }
        }
    }

    //预下单上报
    public static void onOrderSubmit(BuildOrderRequest mBuildOrderRequest){
        // The payload is built before any flag check, so the amount and order number are read even
        // when every reporter is off. Two reporters below share this one object.
        JSONObject orderObject = new JSONObject();
        try {
            // Integer.parseInt on the amount's decimal text succeeds only when that text is a
            // plain integer, for example "6" but not "6.0". A NumberFormatException is not caught
            // by the JSONException handler and ends the method before any report is sent.
            orderObject.put("amount",Integer.parseInt(String.valueOf(mBuildOrderRequest.getAmount())));
            orderObject.put("order",mBuildOrderRequest.getCompanyOrderNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //热云预下单上报接口
        if("100".equals(XJConfig.HOT_CLOUD_STATISTICS)){
            LogUtil.debug(TAG,"热云预订单");
            // The amount goes through its string form into a Float, so 6 becomes 6.0f, and the
            // currency is always CNY.
            Tracking.setOrder(mBuildOrderRequest.getCompanyOrderNo(),"CNY",Float.valueOf(String.valueOf(mBuildOrderRequest.getAmount())));
        }
        //新际SDK热云预下单上报接口
        if("100".equals(XJConfig.CALVIRA_TRACKING_STATISTICS)){
            LogUtil.debug(TAG,"热云预订单");
            XJTracking.setOrder(mBuildOrderRequest.getCompanyOrderNo(),"CNY",Float.valueOf(String.valueOf(mBuildOrderRequest.getAmount())));
        }
        //头条下单上报
        if("100".equals(XJConfig.TOU_STATISTICS_STATUS)){
            LogUtil.debug(TAG,"头条预订单");
            AppLog.onEventV3("hf_pay",orderObject);
        }
        //广点通下单上报
        if("100".equals(XJConfig.GDT_ACTION_STATUS)){
            LogUtil.debug(TAG,"广点通预订单");
            GDTAction.logAction("COMPLETE_ORDER", orderObject);
        }
        //快手订单提交
        if("100".equals(XJConfig.KS_STATUS)){
            LogUtil.debug(TAG,"快手订单提交调用");
            // The int cast drops any fractional part of the amount instead of throwing.
            TurboAgent.onOrderSubmit((int)mBuildOrderRequest.getAmount());
        }
        //gism订单提交
        if("100".equals(XJConfig.GISM_STATISTICS_STATUS)){
            LogUtil.debug(TAG,"GISM订单提交调用");
            // The custom event carries only fixed "order" strings, not the amount or order number.
            GismSDK.onEvent(((CustomGismEvent.Builder) GismEventBuilder.onCustomEvent()
                    .action("order")
                    .putKeyValue("order", "order"))
                    .build());
        }
    }

    //支付成功上报
    public static void onPay(String orderNo, BuildOrderRequest mOrderRequest, Activity mContext){

        // orderNo appears only in log lines, and every reporter takes its order id from
        // mOrderRequest.getCompanyOrderNo() instead.
        if("100".equals(XJConfig.HOT_CLOUD_STATISTICS)){
            LogUtil.debug(TAG, "Tracking ==> onPurchase :" + orderNo);
            Tracking.setPayment(mOrderRequest.getCompanyOrderNo(),"pay","CNY",Float.valueOf(String.valueOf(mOrderRequest.getAmount())));

            // Besides the Tracking call, this branch passes the login name read from global
            // XJConfig state, the company order number, the Wi-Fi address from TelephoneUtil and
            // the amount to GetReYunSendUtil.sendCode. It also uses mContext, so mContext must be
            // usable whenever this flag is on.
            String userId = XJConfig.LOGIN_NAME;
            String orderId = mOrderRequest.getCompanyOrderNo();
            String wifiNumber = TelephoneUtil.getWifiAddress(mContext);

            float amount = Float.valueOf(String.valueOf(mOrderRequest.getAmount()));

            GetReYunSendUtil.sendCode(mContext,userId,orderId,wifiNumber,amount);
        }
        if("100".equals(XJConfig.CALVIRA_TRACKING_STATISTICS)){
            LogUtil.debug(TAG, "Tracking ==> onPurchase :" + orderNo);
            XJTracking.setPayment(mOrderRequest.getCompanyOrderNo(),"pay","CNY",Float.valueOf(String.valueOf(mOrderRequest.getAmount())));
        }
        //上报头条支付成功
        if("100".equals(XJConfig.TOU_STATISTICS_STATUS)){
            LogUtil.debug(TAG, "TouTiao ==> onPurchase :" + orderNo);
            // The same integer-text rule as in onOrderSubmit applies: an amount whose text is not
            // a plain integer makes Integer.parseInt throw, which skips the remaining reporters.
            // Quantity is fixed at 1, the payment channel comes from getBank(), and the success
            // flag is always true.
            GameReportHelper.onEventPurchase("gift", mOrderRequest.getProductName(), "008", 1, mOrderRequest.getBank(), "¥", true, Integer.parseInt(String.valueOf(mOrderRequest.getAmount())));

        }
        //上报广点通支付成功
        if("100".equals(XJConfig.GDT_ACTION_STATUS)){
            LogUtil.debug(TAG, "GDT ==> onPurchase :" + orderNo);
            // Unlike the call above, this one casts instead of parsing text, so a fractional
            // amount is truncated rather than throwing. The order field here is getOrder(), not
            // the company order number.
            ActionUtils.onPurchase("gift", mOrderRequest.getProductName(), mOrderRequest.getOrder(), 1, mOrderRequest.getBank(), "¥", (int)mOrderRequest.getAmount(), true);
        }
        //上报快手支付成功
        if("100".equals(XJConfig.KS_STATUS)){
            LogUtil.debug(TAG, "KS ==> onPurchase :" + orderNo);
            // TurboAgent and GISM below receive the raw amount with no conversion.
            TurboAgent.onPay(mOrderRequest.getAmount());
        }
        //gism支付成功
        if("100".equals(XJConfig.GISM_STATISTICS_STATUS)){
            LogUtil.debug(TAG,"GISM支付创建调用");
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(mOrderRequest.getAmount())
                    .build());
        }
    }

    //生命周期接口
    public static void onResume(Activity mContext) {
        if ("100".equals(XJConfig.TOU_STATISTICS_STATUS)) {
            LogUtil.debug(TAG, "头条App onResume 调用");
            AppLog.onResume(mContext);
        }
        if("100".equals(XJConfig.GDT_ACTION_STATUS)){
            LogUtil.debug(TAG, "广点通App onResume 调用");
            // A START_APP action is logged on every resume, not only at launch, so one session
            // that resumes several times records several.
            GDTAction.logAction("START_APP");
        }
        if("100".equals(XJConfig.KS_STATUS)){
            LogUtil.debug(TAG, "快手App onResume 调用");
            TurboAgent.onPageResume(mContext);
        }
    }

    /**
     * Pause is forwarded to only two of the three reporters that onResume notifies, and GDTAction
     * gets no matching pause event.
     */
    public static void onPause(Activity mContext) {
        if ("100".equals(XJConfig.TOU_STATISTICS_STATUS)) {
            LogUtil.debug(TAG, "头条App onPause 调用");
            AppLog.onPause(mContext);
        }
        if("100".equals(XJConfig.KS_STATUS)){
            LogUtil.debug(TAG, "快手App onPause 调用");
            TurboAgent.onPagePause(mContext);
        }
    }
}
