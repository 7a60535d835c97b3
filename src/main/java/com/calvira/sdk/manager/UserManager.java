/*
 * Resumes or starts an SDK login: autoLogin reads the last login type saved in shared preferences,
 * loads the matching stored account through a local database DAO, stamps it with a visitor flag
 * and type id, sets the global XJConfig.LOGIN_TYPE and hands it to DialogManager's loading dialog.
 * When no usable record exists, the paths fall back to YDQuickLogin's one-pass dialog or
 * DialogManager's home dialog. Static fields hold the current user, the visitor and the
 * YDQuickLogin instance. init must run first for quickLogin to try one-pass login, and logout
 * stops the online-time tasks and clears the static and XJConfig session values.
 */
package com.calvira.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.ThirdUserInfoDao;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.util.db.VisitorUserInfoDao;
import com.calvira.sdk.util.quicklogin.YDQuickLogin;

public class UserManager {

    /**
     * Current account record; this class writes it only through setUserInfo and clears it in
     * logout, so it stays null until some caller sets it.
     */
    private static UserInfo mUserInfo;
    private static VisitorUserInfo mVisitorUserInfo;
    /**
     * Stays null until init runs; quickLogin checks for null and then shows the home dialog
     * instead.
     */
    private static YDQuickLogin ydQuickLogin;

    private UserManager() {
    }

    public static void init(Context context) {
        ydQuickLogin = YDQuickLogin.getInstance(context);
    }

    /**
     * Dispatches on the stored type only when the preference key exists. Example: stored 2 runs
     * visitorLogin and returns. Stored 6 or any other unmatched value, a missing key, or an
     * exception thrown inside a branch all reach the one-pass dialog at the end.
     */
    public static void autoLogin(Activity activity) {
        try {
            if (containLoginUserType(activity)) {
                int userType = getLastLoginUserType(activity);
                if (userType == 1) { //一键登录
                    userLogin(activity);
                    return;
                } else if (userType == 2) { //游客登录
                    visitorLogin(activity);
                    return;
                } else if (userType == 3) { //备用QQ登录
                    // Stored type 3 passes 4 to thirdLogin and stored 4 passes 3; thirdLogin
                    // writes that argument, not the stored value, into the record's typeId and
                    // LOGIN_TYPE.
                    thirdLogin(activity, 4);
                    return;
                } else if (userType == 4) {//备用微信登录
                    thirdLogin(activity, 3);
                    return;
                } else if (userType == 5) {//一键通行证
                    onePassLogin(activity);
                    return;
                } else if (userType == 7) { //普通登录
                    normalLogin(activity);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //弹框使用一键通行证
        YDQuickLogin.getInstance(activity).doOnePassDialog();

    }

    /**
     * 一键通行证进入游戏
     *
     * @param activity
     */
    private static void onePassLogin(Activity activity) {
        // Reads the last account and closes the DAO before any dialog opens, since only the
        // in-memory record is used afterwards.
        UserInfoDao userInfoDao = new UserInfoDao(activity);
        UserInfo lastLoginUserInfo = userInfoDao.getLastLoginUserInfo();
        userInfoDao.closeDataBase();
        // checkUserInfo returning true sends the user to quickLogin; otherwise the stored record
        // is reused for login with typeId 5.
        if (!CheckUtil.checkUserInfo(lastLoginUserInfo)) {
            // Every account path here sets visitor flag 101, except visitorLogin, which uses 100,
            // and thirdLogin, which sets none.
            lastLoginUserInfo.setVisitor("101");
            lastLoginUserInfo.setTypeId("5");
            XJConfig.LOGIN_TYPE = 1;
            DialogManager.getInstance().showLoginLoadingDialog(
                    activity, lastLoginUserInfo,  new ActionCallBack() {
                        @Override
                        public void onActionResult(String actionCode, Object data) {
                            // Action code 100 goes on to the checks below: an overseas IP status
                            // of 100 stops there, and IS_CERTIFICATION 0 opens the certification
                            // tips, told whether LOGIN_CERTIFICATION_STATUS is 100. Any other code
                            // reopens the normal login dialog prefilled with the same record.
                            if ("100".equals(actionCode)) {
                                // 对非合规海外ip进行拦截
                                if ("100".equals(XJConfig.OVERSEA_IP_STATUS)) {
                                    return;
                                }
                                //未通过实名认证
                                if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                                    DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(XJConfig.LOGIN_CERTIFICATION_STATUS));
                                }
                            } else {
                                DialogManager.getInstance().showNormalUserLoginDialog(
                                        activity, lastLoginUserInfo, true);
                            }
                        }
                    });
        } else {
            quickLogin(activity);
        }
    }

    /**
     * 一键通行证切换账号
     *
     * @param context
     */
    private static void quickLogin(Context context) {
        // One-pass login runs only when init has set ydQuickLogin, the instance reports one-pass
        // availability and YD_LOGIN_STATUS is 100; if any condition fails, the home dialog opens
        // instead.
        if (ydQuickLogin != null
                && ydQuickLogin.isOnePassLogin()
                && "100".equals(XJConfig.YD_LOGIN_STATUS)) {
            ydQuickLogin.doOnePass();
        } else {
            DialogManager.getInstance().showHomeDialog(context);
        }
    }

    /**
     * 一键登录
     *
     * @param activity
     */
    public static void userLogin(Activity activity) {
        // Unlike onePassLogin, the record is not passed through checkUserInfo; only a non-empty
        // name and password decide whether it is reused.
        UserInfoDao userInfoDao = new UserInfoDao(activity);
        UserInfo userInfo = userInfoDao.getLastLoginUserInfo();
        String userLoginName;
        // 未绑定手机号时使用登录名
        if (CheckUtil.checkNull(userInfo.getBindMobileNo())) {
            userLoginName = userInfo.getLoginName();
        } else {
            userLoginName = userInfo.getBindMobileNo();
        }
        String userLoginPasswd = userInfo.getLoginPwd();
        userInfoDao.closeDataBase();

        if (!TextUtils.isEmpty(userLoginName) && !TextUtils.isEmpty(userLoginPasswd)) {
            userInfo.setVisitor("101");
            userInfo.setTypeId("1");
            XJConfig.LOGIN_TYPE = 1;
            DialogManager.getInstance().showLoginLoadingDialog(
                    activity, userInfo, new ActionCallBack() {
                        @Override
                        public void onActionResult(String actionCode, Object data) {
                            if ("100".equals(actionCode)) {
                                // 对非合规海外ip进行拦截
                                if ("100".equals(XJConfig.OVERSEA_IP_STATUS)) {
                                    return;
                                }
                                //未通过实名认证
                                if ("0".equals(XJConfig.IS_CERTIFICATION)) {
                                    DialogManager.getInstance().showCertificationTipsDialog(activity, "100".equals(XJConfig.LOGIN_CERTIFICATION_STATUS));
                                }
                            } else {
                                DialogManager.getInstance().showNormalUserLoginDialog(
                                        activity, userInfo, true);
                            }
                        }
                    });
        } else {
            YDQuickLogin.getInstance(activity).doOnePassDialog();
        }
    }

    /**
     * 游客登录
     *
     * @param activity
     */
    public static void visitorLogin(Activity activity) {
        // Visitor accounts come from their own DAO; the login name and the password must both be
        // non-empty, or the one-pass dialog opens.
        VisitorUserInfoDao visitorUserInfoDao = new VisitorUserInfoDao(activity);
        VisitorUserInfo visitorUserInfo = visitorUserInfoDao.getVisitorUserInfo();
        String visitorLoginName = visitorUserInfo.getLoginName();
        String visitorPassword = visitorUserInfo.getLoginPwd();

        if (!TextUtils.isEmpty(visitorLoginName) && !TextUtils.isEmpty(visitorPassword)) {
            // Visitors keep typeId 1 but carry flag 100 and LOGIN_TYPE 2, which separates them
            // from the account login paths.
            visitorUserInfo.setTypeId("1");
            visitorUserInfo.setVisitor("100");
            XJConfig.LOGIN_TYPE = 2;
            // Only action code 201 is handled here; every other code leaves this callback without
            // doing anything.
            DialogManager.getInstance().showLoginLoadingDialog(activity,
                    visitorUserInfo,  new ActionCallBack() {
                        @Override
                        public void onActionResult(String actionCode, Object data) {

                            // 返回201时弹出主界面
                            if ("201".equals(actionCode)) {
                                DialogManager.getInstance().showHomeDialog(activity);
                            }
                        }
                    }
            );
        } else {
            YDQuickLogin.getInstance(activity).doOnePassDialog();
        }
    }

    /**
     * 第三方登录
     *
     * @param activity
     */
    @Deprecated
    public static void thirdLogin(Activity activity, int typeId) {
        // Only a null userNo counts as no account, so an empty userNo still proceeds. This path
        // uses the loading dialog without a callback and does not set the visitor flag.
        ThirdUserInfoDao thirdUserInfoDao = new ThirdUserInfoDao(activity);
        UserInfo userInfo = thirdUserInfoDao.getLastLoginUserInfo();
        thirdUserInfoDao.closeDataBase();
        String userNo = userInfo.getUserNo();
        if (userNo != null) {
            userInfo.setTypeId(typeId + "");
            XJConfig.LOGIN_TYPE = typeId;
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo);
        } else {
            YDQuickLogin.getInstance(activity).doOnePassDialog();
        }
    }

    /**
     * 普通登录
     *
     * @param activity
     */
    public static void normalLogin(Activity activity) {
        // Same check as onePassLogin, but with typeId 2 and no result callback, and it opens the
        // home dialog rather than the one-pass dialog when checkUserInfo returns true.
        UserInfoDao userInfoDao = new UserInfoDao(activity);
        UserInfo userInfo = userInfoDao.getLastLoginUserInfo();
        userInfoDao.closeDataBase();
        if (!CheckUtil.checkUserInfo(userInfo)) {
            XJConfig.LOGIN_TYPE = 1;
            userInfo.setTypeId("2");
            userInfo.setVisitor("101");
            DialogManager.getInstance().showLoginLoadingDialog(activity, userInfo);
        } else {
            DialogManager.getInstance().showHomeDialog(activity);
        }
    }

    public static YDQuickLogin getYdQuickLogin() {
        return ydQuickLogin;
    }


    /**
     * Ignores the stored login type and always tries the last account as typeId 1 with flag 101.
     */
    public static void login(Context context) {
        UserInfoDao userInfoDao = new UserInfoDao(context);
        UserInfo userInfo = userInfoDao.getLastLoginUserInfo();
        userInfoDao.closeDataBase();

        // No stored account (the DAO then gives a blank one): the login UI instead.
        if (CheckUtil.checkUserInfo(userInfo)) {
            DialogManager.getInstance().showHomeDialog(context);
            return;
        }
        userInfo.setVisitor("101");
        userInfo.setTypeId("1");
        XJConfig.LOGIN_TYPE = 1;
        DialogManager.getInstance().showLoginLoadingDialog(context, userInfo);
    }


    /**
     * Builds a fresh record from the given credentials without checking them for null or empty
     * values, and stores nothing locally.
     */
    public static void login(Context context, String loginName, String passwd) {
        UserInfo userInfo = new UserInfo();
        userInfo.setLoginName(loginName);
        userInfo.setLoginPwd(passwd);
        userInfo.setVisitor("101");
        userInfo.setTypeId("1");
        XJConfig.LOGIN_TYPE = 1;
        DialogManager.getInstance().showLoginLoadingDialog(context, userInfo);
    }

    /**
     * Clears only in-memory and XJConfig state. The last_login_user_type preference stays, so a
     * later autoLogin still takes the same branch.
     */
    public static void logout() {
        //停止游客在线时长
        XJGame.stopVisitorOnlineTime();
        //停止非实名用户在线时长
        XJGame.stopImmaturityOnlineTime();
        //停止成功登录和实名验证不成功用户停止在线时长任务
        XJGame.stopOnlineTimeHeart();

        mUserInfo = null;
        mVisitorUserInfo = null;

        XJConfig.LOGIN_STATUS = "";
        XJConfig.LOGIN_NAME = "";
        XJConfig.USER_NO = "";
        XJConfig.TOKEN = "";
    }

    public static void saveLastLoginUserType(Context context, int typeId) {
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance(context);
        appSharedPreferences.saveIntKey("last_login_user_type", typeId);

    }

    public static int getLastLoginUserType(Context context) {
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance(context);
        // The default of 1 applies only when the key is missing, a case autoLogin never reaches
        // because it calls containLoginUserType first.
        return appSharedPreferences.loadIntKey("last_login_user_type", 1);
    }

    public static boolean containLoginUserType(Context context) {
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance(context);
        return appSharedPreferences.contains("last_login_user_type");
    }

    public static UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public static VisitorUserInfo getVisitorUserInfo() {
        return mVisitorUserInfo;
    }

    public static void setVisitorUserInfo(VisitorUserInfo visitorUserInfo) {
        mVisitorUserInfo = visitorUserInfo;
    }
}
