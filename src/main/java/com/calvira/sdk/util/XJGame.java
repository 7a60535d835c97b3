/*
 * Static entry point a game calls for authorization, login, logout and switch, payment, role
 * upload, online-time timers and lifecycle hooks. authorization reads keys from the caller's map
 * and the manifest, fills XJConfig, prepares the crash handler, resource file and image loader,
 * and asks for storage and phone-state permission. Once permission is granted, initMethod creates
 * device identifiers, posts the config, activation and web-config requests, sets isInited and
 * reports success. The config response fills XJConfig switches, starts optional analytics and
 * releases a latch that login waits on for up to four seconds. The static flags isSwitch, isLogout
 * and isVisitorSwitch steer the next login call, and the static handlers and runnables keep
 * periodic online-time requests going until a stop method removes them.
 */
package com.calvira.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.qq.gdt.action.GDTAction;
import com.reyun.tracking.sdk.Tracking;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.callback.AuthCallBack;
import com.calvira.sdk.callback.ExitCallBack;
import com.calvira.sdk.callback.LoginCallBack;
import com.calvira.sdk.callback.LogoutAccountCallBack;
import com.calvira.sdk.callback.PayH5CallBack;
import com.calvira.sdk.callback.RegisterCallBack;
import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJConfig;
import com.calvira.sdk.constant.XJContants;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.VisitorUserInfo;
import com.calvira.sdk.exception.BaseCrashHandler;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.http.base.BaseRequest;
import com.calvira.sdk.http.base.BaseResponse;
import com.calvira.sdk.http.control.ActivationNumControl;
import com.calvira.sdk.http.control.ConfigControl;
import com.calvira.sdk.http.control.OnlineTimeControl;
import com.calvira.sdk.http.control.OnlineTimeHeartControl;
import com.calvira.sdk.http.control.UserGameRoleControl;
import com.calvira.sdk.http.control.WebGameConfigControl;
import com.calvira.sdk.http.request.ActivationNumRequest;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.OnlineTimeHeartRequest;
import com.calvira.sdk.http.request.OnlineTimeRequest;
import com.calvira.sdk.http.request.UserGameRoleRequest;
import com.calvira.sdk.http.response.ConfigResponse;
import com.calvira.sdk.http.response.WebGameConfigResponse;
import com.calvira.sdk.manager.CallBackManager;
import com.calvira.sdk.manager.DialogManager;
import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.manager.LocalBroadcastManager;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.receiver.HomeListenerReceiver;
import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.action.UserActionHelper;
import com.calvira.sdk.util.activity.BackgroundActivityManager;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.common.DateUtil;
import com.calvira.sdk.util.common.FileUtil;
import com.calvira.sdk.util.common.GetOAIdHelper;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.common.ToastUtil;
import com.calvira.sdk.util.common.UUIDUitl;
import com.calvira.sdk.util.db.VisitorUserInfoDao;
import com.calvira.sdk.util.permission.PermissionCallback;
import com.calvira.sdk.util.permission.PermissionUtil;
import com.calvira.sdk.util.quicklogin.YDQuickLogin;
import com.calvira.sdk.util.security.Des3;
import com.calvira.sdk.util.security.MD5;
import com.calvira.sdk.util.security.RSACoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Apart from the oaid field and setOaid, every member is static, so the whole class acts as one
 * process-wide SDK state that callers reach without an instance.
 */
public class XJGame {

    private static Logger logger = Logger.getLogger(XJGame.class);
    private static final String TAG = XJGame.class.getSimpleName();
    /**
     * Replaced by each enableGravityOrientation call; nothing here disables the previous detector.
     */
    private static OrientationDetector mOrientationDetector;
    /**
     * 默认授权没有过
     */
    private static boolean isInited = false;
    /**
     * Read only on the switch or logout path of login, where true sends the user to the visitor
     * login center dialog; that path then resets it to false.
     */
    private static boolean isVisitorSwitch = false;
    private static WebGameConfigControl webGameConfigControl;
    /**
     * Filled by getGuid from a per-PID file (also overwritten by read and getContent) and sent by
     * getActNum as the activation request's message, so it must be set before that request is
     * built.
     */
    public static String guid = "";
    /**
     * Created with the no-argument constructor, so this handler and the next one use the Looper of
     * whichever thread first loads XJGame, and the online-time runnables run on that thread.
     */
    public static Handler handlerOnlineTime = new Handler();
    public static Handler handlerOnlineTimeHeart = new Handler();
    /**
     * Set to true by switchAccount, while logoutAccount sets isLogout; login reads both and clears
     * them, so exactly one following login call shows the one-pass dialog instead of auto-login.
     */
    public static boolean isSwitch = false;
    public static boolean isLogout = false;
    /**
     * Weak, so holding the game activity here does not keep it alive; MAIN_HANDLER dereferences it
     * and needs setContext or authorization to have run first.
     */
    public static WeakReference<Activity> mWeakReference;
    /**
     * The 32-character upper-case hex string that getVirtualIMEI reads back from its hidden file.
     */
    public static String virtualIMEI;
    private IOaidObserver.Oaid oaid;
    private static IOaidObserver.Oaid oaids;
    /**
     * Each runnable field holds the task currently scheduled on its handler, so exit and the stop
     * methods can remove it; the stop methods also null it so the next start builds a fresh one.
     */
    public static Runnable runnableVisitorOnlineTime;
    public static Runnable runnableOnlineTimeHeart;
    public static Runnable runnableOnlineTime;

    /**
     * Count of one, released by the first config response; because it is never replaced, later
     * calls to autoLoginAfterConfig after that response return from await at once.
     */
    private static CountDownLatch mCountDownLatch = new CountDownLatch(1);

    /**
     * Runs on the main looper so dialogs are shown from the UI thread whatever thread sends the
     * message. Code 4369 shows the bind-phone tips dialog and 4370 the certification tips dialog;
     * other codes are ignored. Both need a live activity in mWeakReference.
     */
    public static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // The cast happens before the switch, so any message sent here must carry a Boolean or
            // null in obj, even for codes the switch ignores; a null obj is passed on as a null
            // isForce.
            Boolean isForce = (Boolean) msg.obj;
            switch (what) {
                case 4369:
                    if (mWeakReference.get() != null) {
                        DialogManager.getInstance().showThirdBindPhoneTipsDialog(mWeakReference.get(), isForce);
                    }
                    break;
                case 4370:
                    if (mWeakReference.get() != null) {
                        DialogManager.getInstance().showThirdCertificationTipsDialog(mWeakReference.get(), isForce);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @deprecated 获取客服地址 已作废
     */
    @Deprecated
    public static String getCustomerService() {
        return String.valueOf(XJConfig.customerService);
    }

    public static void setContext(Activity activity) {
        // Each call replaces the previous reference; the old activity is not kept.
        mWeakReference = new WeakReference<>(activity);
    }


    /**
     * @param mLogoutAccountCallBack:包含注销、切换
     */
    public static void registerLogoutCallBack(LogoutAccountCallBack mLogoutAccountCallBack) {
        logger.info(ConfigureLog4J.signLog + ConfigureLog4J.endIdentificationTime);
        CallBackManager.getInstance().setLogoutAccountCallBack(mLogoutAccountCallBack);
    }

    /**
     * @return true 登录成功 false 登录失败
     */
    public static boolean isLogin() {
        logger.info(ConfigureLog4J.signLog + ConfigureLog4J.startIdentificationTime);
        // True when either a formal user or a visitor user is currently held by UserManager.
        return UserManager.getUserInfo() != null || UserManager.getVisitorUserInfo() != null;
    }

    /**
     * @return true 授权成功 false 授权失败
     */
    public static boolean isInited() {
        logger.info(ConfigureLog4J.authLog + "  isInited ：[ " + isInited + " ]");
        return isInited;
    }

    /**
     * 获取版本号
     */
    public static String getSDKVersion() {
        return String.valueOf("LA.1.0.0");
    }

    /**
     * 获取当前登录用户名 (正式用户优先, 其次游客)
     */
    public static String getUserName() {
        // Returns the formal account's login name; when there is no formal user, or its name is
        // null or empty, the visitor's login name is used, and an empty string when neither
        // exists.
        UserInfo userInfo = UserManager.getUserInfo();
        String name = "";
        name = userInfo == null ? "" : userInfo.getLoginName();
        if (TextUtils.isEmpty(name)) {
            VisitorUserInfo visitorUserInfo = UserManager.getVisitorUserInfo();
            name = visitorUserInfo == null ? "" : visitorUserInfo.getLoginName();
        }
        logger.info(ConfigureLog4J.signLog + "  UserName ：[ " + name + " ]");
        return name;
    }

    /**
     * 授权接口
     */
    public static void authorization(final Context mContext, HashMap<String, String> dataMap, AuthCallBack mAuthCallBack) {
        // Expects string entries "screentype" (integer), "fullScreen" ("true" or otherwise),
        // "gameName", and either "sdkKey" or both "pid" and "gameid". Success and failure are
        // reported only through the AuthCallBack, and on the success path only after the
        // permission callback runs.
        LogUtil.debugM(TAG, "authorization ==> Param:" + dataMap.toString());
        logger.info(ConfigureLog4J.authLog + " Param:" + dataMap.toString());
        // Asynchronous: XJConfig.OAID is written whenever the helper answers, and getActNum later
        // sends whatever value is there at that moment.
        GetOAIdHelper.getOAID(mContext, new GetOAIdHelper.OnGetOAIResultListener() {
            @Override
            public void onGetODIDResult(String oaid) {
                XJConfig.OAID = oaid;
                LogUtil.debugM("onGetODIDResult XJConfig.OAID:" + XJConfig.OAID);
            }
        });
        // Stored before any failure branch, because every failure path reads the callback back
        // from CallBackManager rather than using the parameter.
        CallBackManager.getInstance().setAuthCallBack(mAuthCallBack);

        setContext(TelephoneUtil.scanForActivity(mContext));
        // An offline device or a null map ends authorization here with a toast and onAuthFailed;
        // none of the XJConfig fields below are touched.
        if (!CheckUtil.checkNetworkConnection(mContext) || dataMap == null) {
            ToastUtil.showToast("网络错误", mContext);
            logger.info(ConfigureLog4J.authLog + " 网络错误，授权失败");
            CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
        } else {
            // parseInt sits outside any try, so a missing or non-numeric "screentype" throws out
            // of authorization without calling the callback; parseBoolean gives false for null or
            // any text other than "true" in any case.
            int screenType = Integer.parseInt(dataMap.get("screentype"));
            boolean fullScreen = Boolean.parseBoolean(dataMap.get("fullScreen"));
            String introduction = null;
            try {
                // The manifest value "introduction" is decrypted with the embedded public key; if
                // that throws, the exception is only printed and introduction stays null unless
                // the channel below replaces it.
                introduction = RSACoder.decryptByPublicKey(FileUtil.getMetaByKey(mContext, "introduction"),
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDV/M3x5ITPak4cTHsgKQiLA/RYeCUIi1mjvb3TE1odStgszjQPl5U76+fRJCcwnicIWrr50U7W4eAtrDycNcIDUgjM/WxJyicfKca/0PZXnjhNNVZlvzvb077GXiKOwtsrDfYt+Q07c/L5SNPagoe4d6Q0eBDm+PJxPD3ULxK77wIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.debugM("111111111 before introduction = " + introduction);
            String mHumeChannel = HumeSDK.getChannel(mContext);
            // A non-empty channel from HumeSDK takes precedence over the decrypted manifest value.
            if (mHumeChannel != null && !TextUtils.isEmpty(mHumeChannel)) {
                introduction = mHumeChannel;
            }
            LogUtil.debugM("111111111 after introduction = " + introduction);
            logger.info(ConfigureLog4J.authLog + " introduction :  [ " + introduction + " ]");
            try {
                // With "sdkKey", its Des3-decoded text is split on "_": a decoded "12_34" gives
                // PID "12" and GAME_ID "34". Fewer than two parts throws
                // ArrayIndexOutOfBoundsException, caught below as an authorization failure.
                if (dataMap.containsKey("sdkKey")) {
                    String[] sdkKay = Des3.decode(dataMap.get("sdkKey")).split("_");
                    XJConfig.PID = sdkKay[0];
                    XJConfig.GAME_ID = sdkKay[1];
                } else {
                    XJConfig.PID = dataMap.get("pid");
                    XJConfig.GAME_ID = dataMap.get("gameid");
                }
                logger.info(ConfigureLog4J.authLog + " [ :" + XJConfig.PID + " ; " + XJConfig.GAME_ID + " ]");
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(ConfigureLog4J.authLog + " 获取当前的配置进行DEC3解密失败，授权失败", e);
                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                return;
            }
            String gameName = dataMap.get("gameName");

            // These globals are set before the permission request, so initMethod, getGuid and the
            // config request can read them when the grant arrives later.
            XJConfig.FULL_SCREEN = fullScreen;
            XJConfig.SCREEN_TYPE = screenType;
            XJConfig.GAME_VERSION = getGameVersion(mContext);
            XJConfig.INTRODUCTION = introduction;
            XJConfig.PACKAGE_NAME = mContext.getPackageName();
            XJConfig.GAME_NAME = gameName;

            try {
                // initResourceApk throws BaseXJException on any copy problem, which the first
                // catch below turns into onAuthFailed; the later steps, including the permission
                // request, are then skipped.
                initCrashHandle(mContext);
                initResourceApk(mContext);
                iniImageLoader(mContext);
                // The Context is cast to Activity here; a non-Activity context throws
                // ClassCastException, which the generic catch below reports as onAuthFailed.
                PermissionUtil.request((Activity) mContext,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"},
                        new PermissionCallback() {
                    @Override
                    public void onGrant(boolean grant) {
                        // Granting continues with initMethod using the values just stored in
                        // XJConfig; refusing shows the permissions dialog, keeps isInited false
                        // and reports failure.
                        if (grant) {
                            logger.info(ConfigureLog4J.authLog + " PermissionUtil：[ " + grant + " ] ");
                            initMethod(mContext, XJConfig.INTRODUCTION, XJConfig.PID);
                        } else {
                            logger.info(ConfigureLog4J.authLog + "授权没过，授权失败...");
                            DialogManager.getInstance().showUserPermissionsDialog(mContext);
                            isInited = false;
                            if (CallBackManager.getInstance().getAuthCallBack() != null) {
                                CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                            }
                        }
                    }
                });
            } catch (BaseXJException e) {
                // Both catch arms do the same: isInited false and onAuthFailed when a callback is
                // registered.
                e.printStackTrace();
                isInited = false;
                if (CallBackManager.getInstance().getAuthCallBack() != null) {
                    logger.info(ConfigureLog4J.authLog + ConfigureLog4J.endIdentificationTime);
                    CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isInited = false;
                if (CallBackManager.getInstance().getAuthCallBack() != null) {
                    logger.info(ConfigureLog4J.authLog + ConfigureLog4J.endIdentificationTime);
                    CallBackManager.getInstance().getAuthCallBack().onAuthFailed();
                }
            }

        }

    }

    private void setOaid() {
        // Registers an AppLog observer that stores the delivered Oaid on this instance's field,
        // not in XJConfig.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                XJGame.this.oaid = oaid;
            }
        });

    }

    /**
     * 获取游戏版本名
     */
    public static String getGameVersion(Context context) {
        // Reads versionName of the app's own package; returns an empty string when the package
        // lookup fails or versionName is null.
        logger.info(ConfigureLog4J.authLog + " 获取游戏名称...");
        String gameVersion = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = null;

        try {
            pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            gameVersion = pkgInfo.versionName;
            logger.info(ConfigureLog4J.authLog + " 获取游戏名称 [ " + gameVersion + " ]");
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(ConfigureLog4J.authLog + " 获取游戏名称失败...", e);
            e.printStackTrace();
        }
        if (gameVersion != null) {
            return gameVersion;
        }
        return "";
    }

    /**
     * @param mLoginCallBack    : 登录结果回调
     * @param mRegisterCallBack : 注册结果回调
     * @deprecated 登录
     */
    @Deprecated
    public static void login(Activity mActivity, LoginCallBack mLoginCallBack, RegisterCallBack mRegisterCallBack) {
        // Older login: needs a completed authorization, stores both callbacks, fails at once when
        // offline, and otherwise calls autoLogin directly without waiting for the config response.
        LogUtil.debugM(TAG, "login");
        logger.info(ConfigureLog4J.signLog + ConfigureLog4J.startIdentificationTime);
        if (isInited()) {
            CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
            CallBackManager.getInstance().setRegisterCallBack(mRegisterCallBack);
            if (!CheckUtil.checkNetworkConnection(mActivity)) {
                ToastUtil.showToast("网络错误", mActivity);
                logger.info(ConfigureLog4J.signLog + " 网络错误，登陆失败 ...");
                CallBackManager.getInstance().getLoginCallBack().onLoginFail();
            } else {
                Log.d(TAG, " auto login");
                UserManager.autoLogin(mActivity);
            }
        } else {
            logger.info(ConfigureLog4J.signLog + " 请联系客服 ...");
            ToastUtil.showToast("请联系客服：YLSY has not auth", mActivity);
        }
    }

    /**
     * 注册
     *
     * @param mActivity:
     * @param mRegisterCallBack
     */
    public static void register(Activity mActivity, RegisterCallBack mRegisterCallBack) {
        logger.info(ConfigureLog4J.signLog + ConfigureLog4J.startIdentificationTime);
        LogUtil.debugM(TAG, "register");
        // Only stores the callback and reports onRegisterFail when offline; when online nothing
        // further happens in this method.
        if (isInited()) {
            CallBackManager.getInstance().setRegisterCallBack(mRegisterCallBack);
            if (!CheckUtil.checkNetworkConnection(mActivity)) {
                ToastUtil.showToast("网络错误", mActivity);
                logger.info(ConfigureLog4J.signLog + " 网络错误，注册失败...");
                CallBackManager.getInstance().getRegisterCallBack().onRegisterFail();
            }
        } else {
            logger.info(ConfigureLog4J.signLog + "  注册失败，请先授权...");
            ToastUtil.showToast("请授权之后再登录", mActivity);
        }
    }

    /**
     * Auto-login once the config response is in, or after 4 seconds. The wait runs off the main
     * thread, whose looper delivers that response; the login itself runs on the main thread.
     */
    private static void autoLoginAfterConfig(final Activity mActivity) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The boolean from await is ignored, so a timeout, a released latch and an
                    // interruption all lead to the same login; a config response at 1.5 s starts
                    // login at about 1.5 s, no response at 4 s.
                    mCountDownLatch.await(4, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserManager.autoLogin(mActivity);
                    }
                });
            }
        }.start();
    }

    /**
     * @param mLoginCallBack
     * 登录 登录 登录
     */
    public static void login(final Activity mActivity, final LoginCallBack mLoginCallBack) {
        // Route depends on the two status strings from the config response. Both empty or null:
        // normal flow. Both "100": visitor login, with no network check. Any other pair, for
        // example "100" and "", uses the normal flow, plus the isVisitorSwitch choice after a
        // switch or logout.
        logger.info(ConfigureLog4J.signLog + ConfigureLog4J.startIdentificationTime);
        LogUtil.debugM(TAG, "login");
        if (isInited()) {
            if (TextUtils.isEmpty(XJConfig.SDK_VERSION_USER_LOGIN_STATUS) && TextUtils.isEmpty(XJConfig.SDK_VERSION_USER_REGISTER_STATUS)) {//用户暂时注册登录
                CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
                if (!CheckUtil.checkNetworkConnection(mActivity)) {
                    ToastUtil.showToast("网络错误", mActivity);
                    logger.info(ConfigureLog4J.signLog + "  网络错误，登录失败...");
                    DialogManager.getInstance();
                    CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                } else {
                    // Both flags are cleared before the one-pass dialog opens, so the next login
                    // call falls back to auto-login unless switchAccount or logoutAccount sets
                    // them again.
                    if (isSwitch || isLogout) {
                        isSwitch = false;
                        isLogout = false;
                        LogUtil.debug(TAG, "logout or switch ==> login");
                        logger.info(ConfigureLog4J.signLog + "  登录方式...");
                        YDQuickLogin.getInstance(mActivity).doOnePassDialog();
                    } else {
                        // Waits up to 4 seconds for a pending config response. The branch was
                        // already chosen at the line above using the switch values as they stood
                        // before the wait.
                        autoLoginAfterConfig(mActivity);
                    }

                }
            } else {
                // Only when both switches are "100" does login go to the visitor flow.
                if ("100".equals(XJConfig.SDK_VERSION_USER_LOGIN_STATUS) && "100".equals(XJConfig.SDK_VERSION_USER_REGISTER_STATUS)) {//走游客登录
                    // The visitor path skips the connectivity check and the isSwitch and isLogout
                    // flags, which stay as they were.
                    CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
                    UserManager.visitorLogin(mActivity);
                } else {//用户暂时注册登录

                    CallBackManager.getInstance().setLoginCallBack(mLoginCallBack);
                    if (!CheckUtil.checkNetworkConnection(mActivity)) {
                        ToastUtil.showToast("网络错误", mActivity);
                        logger.info(ConfigureLog4J.signLog + " 网络错误，登录失败");
                        DialogManager.getInstance();
                        CallBackManager.getInstance().getLoginCallBack().onLoginFail();
                    } else {
                        if (isSwitch || isLogout) {
                            logger.info(ConfigureLog4J.signLog + " 账号切换后的调用。。。");
                            LogUtil.debug(TAG, "属于账号切换后的调用");
                            isSwitch = false;
                            isLogout = false;
                            if (isVisitorSwitch) {//--> 游客登录
                                logger.info(ConfigureLog4J.signLog + "  游客登陆。。。");
                                DialogManager.getInstance().showVisitorLoginCenterDialog(mActivity);
                                isVisitorSwitch = false;
                            } else {//--> 非游客登录 易盾一键登录
                                logger.info(ConfigureLog4J.signLog + "  易盾一键登陆...");
                                YDQuickLogin.getInstance(mActivity).doOnePassDialog();
                            }
                        } else {
                            logger.info(ConfigureLog4J.signLog + " 自动登录...");
                            LogUtil.debug(TAG, "调用自动登录");
                            autoLoginAfterConfig(mActivity);
                        }

                    }
                }
            }
        } else {
            logger.info(ConfigureLog4J.signLog + "  登录失败，请授权之后再登录...");
            ToastUtil.showToast("请授权之后再登录", mActivity);
        }

    }


    /**
     * 创建SDK侧悬浮窗
     */
    public static void showSdkFloatWindow(Activity activity) {
        LogUtil.debugM(TAG, "showSdkFloatWindow");
        logger.info(ConfigureLog4J.startIdentificationTime);
        // The float window is shown only when DialogManager reports that its after-landing display
        // is not active.
        if (!DialogManager.getInstance().isAfterLandingShow()) {
            FloatWindowManager.getInstance().showCurrentFloatWindow(activity);
        }

    }

    /**
     * 移除SDK侧悬浮窗
     */
    public static void closeSdkFloatWindow(Activity activity) {
        logger.info(ConfigureLog4J.startIdentificationTime);
        LogUtil.debugM(TAG, "closeSdkFloatWindow");
        FloatWindowManager.getInstance().releaseAllViews();
    }

    /**
     * 退出游戏
     *
     * @param mExitCallBack :
     */
    public static void exit(Context mContext, ExitCallBack mExitCallBack) {
        logger.info(ConfigureLog4J.outLog + ConfigureLog4J.endIdentificationTime);
        // All three periodic tasks are removed before the exit dialog opens; unlike the stop
        // methods, the runnable fields keep their values.
        handlerOnlineTime.removeCallbacks(runnableOnlineTime);
        handlerOnlineTimeHeart.removeCallbacks(runnableOnlineTimeHeart);
        handlerOnlineTime.removeCallbacks(runnableVisitorOnlineTime);
        CallBackManager.getInstance().setExitCallBack(mExitCallBack);
        DialogManager.getInstance().showExitGameDialog(mContext);
        FloatWindowManager.getInstance().releaseAllViews();
    }

    /**
     * 角色信息上传
     *
     * @param request
     */
    public static void submitUserGameRole(Context mContext, UserGameRoleRequest request) {
        logger.info(ConfigureLog4J.roleLog + ConfigureLog4J.endIdentificationTime);
        LogUtil.debugM(TAG, "submitUserGameRole ==> Param : " + request);
        // UserActionHelper sees the role first; the control is posted with a null callback, so the
        // upload's result is not observed here.
        UserActionHelper.onSubmitRoleInfo(request);
        UserGameRoleControl userGameRoleControl = new UserGameRoleControl(mContext, request, "", null);
        userGameRoleControl.onPost();
    }


    /**
     * 注销
     */
    public static void logoutAccount() {
        logger.info(ConfigureLog4J.outLog + ConfigureLog4J.startIdentificationTime);

        // Set before teardown so the next login shows the one-pass dialog. The periodic
        // online-time tasks are not stopped here; onLogout is only called when a logout callback
        // is registered.
        isLogout = true;
        Log.d(TAG, "switchAccount -- user [isLogout]" + isLogout);
        LogUtil.debugM(TAG, "logoutAccount");
        UserManager.logout();
        XJActivityManager.getInstance().closeAllActivity();
        DialogManager.getInstance().closeAllDialog();
        FloatWindowManager.getInstance().releaseAllViews();

        LogUtil.debug(TAG, "logoutAccount 游客调用");
        logger.info(ConfigureLog4J.outLog + " 退出账号接口：游客调用 ");
        if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
            logger.info(ConfigureLog4J.outLog + ConfigureLog4J.endIdentificationTime);
            CallBackManager.getInstance().getLogoutAccountCallBack().onLogout();
        }

    }


    /**
     * 切换
     */
    public static void switchAccount(Context mContext) {
        logger.info(ConfigureLog4J.switchLog + ConfigureLog4J.startIdentificationTime);
        LogUtil.debugM(TAG, "switchAccount");
        // A visitor only gets the visitor login center dialog: no logout, no teardown, and
        // isSwitch stays unchanged. Formal users are logged out like logoutAccount but flagged
        // with isSwitch and notified through onSwitch.
        if (UserManager.getVisitorUserInfo() != null) {//游客登录
            logger.info(ConfigureLog4J.switchLog + ConfigureLog4J.endIdentificationTime);
            LogUtil.debug(TAG, "switchAccount 游客调用");
            DialogManager.getInstance().showVisitorLoginCenterDialog(mContext);
        } else {
            isSwitch = true;
            Log.d(TAG, "switchAccount -- user [isSwitch]" + isSwitch);
            UserManager.logout();
            XJActivityManager.getInstance().closeAllActivity();
            DialogManager.getInstance().closeAllDialog();
            FloatWindowManager.getInstance().releaseAllViews();
            if (CallBackManager.getInstance().getLogoutAccountCallBack() != null) {
                logger.info(ConfigureLog4J.switchLog + ConfigureLog4J.endIdentificationTime);
                CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
            }
        }

    }

    /**
     * 支付页面
     * 支付限制
     *
     * @param request
     */

    public static void payH5(Activity mActivity, BuildOrderRequest request, PayH5CallBack mPayCallBack) {
        logger.info(ConfigureLog4J.payLog + ConfigureLog4J.startIdentificationTime);
        // When not logged in, this returns without calling the pay callback at all.
        if (!isLogin()) {
            ToastUtil.showToast("请先登录", mActivity);
            logger.info(ConfigureLog4J.payLog + " 请先登录 ...");
            return;
        }
        LogUtil.debugM(TAG, "payH5");
        // A visitor whose getVisitor is "100" cannot pay: the tips dialog shows and onPayFailed
        // fires. Anyone else gets user number and login name copied from the formal user info
        // before validation.
        if (UserManager.getVisitorUserInfo() != null && "100".equals(UserManager.getVisitorUserInfo().getVisitor())) {
            logger.info(ConfigureLog4J.payLog + " 您当前是游客 ...");
            DialogManager.getInstance().showVisitorRechargeTipsDialog(mActivity);
            mPayCallBack.onPayFailed();
        } else {
            UserActionHelper.onOrderSubmit(request);
            request.setUserNo(UserManager.getUserInfo().getUserNo());
            request.setLoginName(UserManager.getUserInfo().getLoginName());
            String validToast = RequestValidUtils.checkPayParamsValid(request);
            // A non-empty message from validation is shown and counts as failure; only when it is
            // empty is the callback stored and the pay dialog opened, so only that path reports
            // later through CallBackManager.
            if (!TextUtils.isEmpty(validToast)) {
                ToastUtil.showToast(validToast, mActivity);
                mPayCallBack.onPayFailed();
            } else {
                CallBackManager.getInstance().setPayH5CallBack(mPayCallBack);
                DialogManager.getInstance().showPayDialog(mActivity, request);
            }
        }

    }


    /**
     * Home键监听
     *
     * @param mContext
     */
    private static void initHomeListener(Context mContext) {
        logger.info(ConfigureLog4J.startIdentificationTime);
        // Registers once per process on the application context for ACTION_CLOSE_SYSTEM_DIALOGS,
        // which the system sends when it closes system dialogs such as on a Home key press; the
        // null check on the stored receiver keeps a second authorization from registering it
        // again.
        if (HomeListenerReceiver.getHomeListenerReceiver() == null) {
            HomeListenerReceiver mHomeListenerReceiver = HomeListenerReceiver.getInstance();
            mContext.getApplicationContext().registerReceiver(mHomeListenerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    /**
     * QQ授权必须要接受Activity的OnActivityResult回调才能接收到授权信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debugM(TAG, "onActivityResult");
        logger.info("  QQ 授权必须要接受Activity的OnActivityResult回调才能接收到授权信息 ...");
    }

    /**
     * 保存数据
     *
     * @param namePath
     * @param message
     * @deprecated
     */
    @Deprecated
    public static void save(String namePath, String message) {
        try {
            // Overwrites the file with the message's bytes in the platform default charset; an
            // exception is only printed.
            FileOutputStream os = new FileOutputStream(namePath); //写入文件
            os.write(message.getBytes());

            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取内容
     *
     * @param fileName
     * @return
     * @deprecated
     */
    @Deprecated
    public static String read(String fileName) {
        // Sizes the buffer from File.length, which is 0 for a missing file, so a missing file
        // yields an empty string and also sets guid to empty; one read call fills the buffer,
        // which is decoded as UTF-8.
        String encoding = "UTF-8";
        File file = new File(fileName);
        Long fileLength = file.length();
        byte[] fileContent = new byte[fileLength.intValue()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(fileContent);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            guid = new String(fileContent, encoding);
            return new String(fileContent, encoding);
        } catch (UnsupportedEncodingException e) {
            System.err.println("The OS does not support " + encoding);
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 初始化资源包 :
     *
     * @param context
     */
    private static void initResourceApk(Context context) throws BaseXJException {
        logger.info(ConfigureLog4J.authLog + "  initResourceApk : 初始化资源包");
        try {
            // The target lives under the app's files directory. An existing file is kept only when
            // its MD5 equals the expected constant; the String comparison is case-sensitive, so a
            // digest in different case also triggers a fresh copy from assets.
            String resFileDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + FileConstants.XJ_RES_URI;
            File resFile = new File(resFileDir);
            if (resFile.exists()) {
                String fileMD5 = MD5.getMd5ByFile(resFile);
                if (!fileMD5.equals("612A97A604FE143586DDA23653B6B7B9")) {
                    FileUtil.assetFile2sd(context, FileConstants.XJ_RES_NAME, resFileDir);
                }
            } else {
                FileUtil.assetFile2sd(context, FileConstants.XJ_RES_NAME, resFileDir);
            }
        } catch (Exception ex) {
            // Any failure, including in the digest or copy, is turned into BaseXJException with
            // code 0, which authorization reports as onAuthFailed.
            logger.error(ConfigureLog4J.authLog + " 资源包初始化异常", ex);
            throw new BaseXJException(0, "CalviRaGame资源包初始化异常");
        }
    }

    /**
     * 初始化 全部异常捕获器
     *
     * @param context
     */
    private static void initCrashHandle(Context context) {
        logger.info(ConfigureLog4J.authLog + "  初始化全部异常捕获器: (日志开关) :[ " + XJConfig.CRASHHANDLE_SWITCH + " ]");
        // The crash handler is installed only when CRASHHANDLE_SWITCH is on.
        if (XJConfig.CRASHHANDLE_SWITCH) BaseCrashHandler.getInstance().init(context);
    }


    private static void iniImageLoader(Context context) {
        logger.info(ConfigureLog4J.authLog + "  初始化ImageLoader ");
        // The guard skips configuration when ImageLoader already has one, so a repeated
        // authorization keeps the first configuration; the IMAGELOAD_LOG_SWITCH flag then picks
        // which of the two logging calls runs.
        if (ImageLoader.getInstance().isInited()) return;
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(configuration);

        if (XJConfig.IMAGELOAD_LOG_SWITCH) L.enableLogging(); //开启
        else L.disableLogging(); //关闭
    }

    /**
     * Runs only after permission is granted. isInited becomes true and onAuthSuccess fires right
     * after the requests are posted, without waiting for the config or web-config responses; login
     * then relies on the latch to wait for config.
     */
    private static void initMethod(final Context mContext, final String introduction, final String pid) {
        logger.info(ConfigureLog4J.authLog + " 初始化initMethod。。。");

        // getGuid must run before getActNum, whose request carries guid; getGuid also needs
        // XJConfig.PID, set earlier in authorization.
        getVirtualIMEI(mContext);
        getGuid(mContext);
        getConfig(mContext, introduction, pid);
        try {
            // The activation request runs one second later on the Looper of the thread calling
            // initMethod, which must have one for new Handler to work.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActNum(mContext, introduction, pid);
                }
            }, 1000);
        } catch (Exception e) {
            LogUtil.debugM("getActNum Exception");
            e.printStackTrace();
        }

        getWebGameConfigURL(mContext);
        isInited = true;
        initHomeListener(mContext);

        if (CallBackManager.getInstance().getAuthCallBack() != null) {
            logger.info(ConfigureLog4J.authLog + "  授权成功回调。。。");
            CallBackManager.getInstance().getAuthCallBack().onAuthSuccess();
        }
    }


    /**
     * 生成唯一识别码
     */
    private static void getVirtualIMEI(final Context mContext) {
        // Uses external storage when it is mounted and writable, otherwise the app's files
        // directory, and keeps the identifier in a hidden ".Android" folder. The file is written
        // once with a dashless upper-case random UUID, then read back on every call so the value
        // stays the same.
        logger.info(ConfigureLog4J.authLog + " VirtualIMEI 。。。");
        String currentFilePath, currentName;

        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在

        if (sdCardExist && Environment.getExternalStorageDirectory().canWrite()) {
            currentFilePath = Environment.getExternalStorageDirectory().toString();
        } else
            currentFilePath = mContext.getFilesDir().getPath();


        currentFilePath = currentFilePath + File.separator + ".Android";
        File folder = new File(currentFilePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }


        currentName = currentFilePath + File.separator + ".com.Android.Identification";
        File file = new File(currentName);
        if (!file.exists()) {
            // If creating or writing the file throws, the error is printed and the read below
            // still runs on whatever file state exists.
            try {
                file.createNewFile();
                String message = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                FileUtil.writeString(currentName, message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        virtualIMEI = FileUtil.readString(currentName);
        LogUtil.i("获取身份码： " + virtualIMEI);
        logger.info(ConfigureLog4J.authLog + " 生成：[ " + virtualIMEI + " ]");
    }

    /**
     * 生成唯一识别码
     */
    private static void getGuid(final Context mContext) {
        // Same choice of root directory as getVirtualIMEI, but the file sits directly in that root
        // and is named after the PID, so PID "12" uses "12.txt"; each PID keeps its own value,
        // generated once by UUIDUitl.generateString with 50 and reused afterwards.
        logger.info(ConfigureLog4J.authLog + " guid...  ");
        String currentFilePath, currentName;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist && Environment.getExternalStorageDirectory().canWrite()) {
            currentFilePath = Environment.getExternalStorageDirectory().toString();
        } else
            currentFilePath = mContext.getFilesDir().getPath();

        currentName = currentFilePath + File.separator + XJConfig.PID + ".txt";

        // The folder here is the chosen root itself, so mkdirs normally has nothing to create.
        File folder = new File(currentFilePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(currentName);
        if (!file.exists()) {
            try {
                file.createNewFile();
                String message = UUIDUitl.generateString(50);
                FileUtil.writeString(currentName, message);

            } catch (IOException e) {
                e.printStackTrace();

            }

        }
        guid = FileUtil.readString(currentName);
        logger.info(ConfigureLog4J.authLog + "  固定统一长度：[ " + guid + " ]");
    }

    /**
     * 生成唯一识别码
     *
     * @deprecated
     */
    @Deprecated
    private static String getContent(final Context mContext, String time) {
        // Shares the PID file with getGuid: if getGuid created it first, the stored value is
        // returned and time is not used. The Des3 value of PID, time and IMEI is written only when
        // the file does not exist.
        String currentFilePath, currentName;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist && Environment.getExternalStorageDirectory().canWrite()) {
            currentFilePath = Environment.getExternalStorageDirectory().toString();
        } else
            currentFilePath = mContext.getFilesDir().getPath();

        currentName = currentFilePath + File.separator + XJConfig.PID + ".txt";

        File folder = new File(currentFilePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(currentName);
        if (!file.exists()) {
            try {
                file.createNewFile();
                String message = Des3.encode(XJConfig.PID + time + TelephoneUtil.getIMEI(mContext));
                FileUtil.writeString(currentName, message);

            } catch (IOException e) {
                e.printStackTrace();

            }

        }
        guid = FileUtil.readString(currentName);
        String content = guid;
        LogUtil.i("获取content： " + content);
        return content;
    }

    /**
     * 获取配置信息
     *
     * @param mContext
     * @param introduction
     * @param pid
     */
    private static void getConfig(final Context mContext, final String introduction, final String pid) {
        logger.info(ConfigureLog4J.authLog + " Config... ");

        // The request carries only introduction and PID; the non-cancelable loading dialog is
        // shown before posting.
        BaseRequest mRequest = new BaseRequest();

        mRequest.setIntroduction(introduction);
        mRequest.setPid(pid);

        ConfigControl configControl = new ConfigControl(mContext, mRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String message, Object data) {
                // configs stays empty unless the response object converts to a map with a "data"
                // key. Every lookup below checks containsKey, so a missing key keeps the XJConfig
                // value from before.
                ConfigResponse configResponse = (ConfigResponse) data;
                Map<String, String> configs = new HashMap<>(40);
                Map<String, Object> objectMap = ConvertUtil.convertObjToMap(data);
                logger.info(ConfigureLog4J.authLog + "  objectMap：[ " + objectMap.toString() + " ]");

                if (objectMap.containsKey("data")) {
                    configs = ConvertUtil.convertObjToMap(configResponse.getData());
                    LogUtil.e("==>map==" + configs);
                }
                //热云统计开关参数
                if (configs.containsKey("hotCloudStatisticsStatus")) {
                    XJConfig.HOT_CLOUD_STATISTICS = configs.get("hotCloudStatisticsStatus");
                }
                //热云AppKey
                if (configs.containsKey("hotCloudStatisticsStatusAndroidAppKey")) {
                    XJConfig.HOT_CLOUD_STATISTICS_STATUS_ANDROID_APP_KEY = configs.get("hotCloudStatisticsStatusAndroidAppKey");
                }

                //新云初始化:
                if (configs.containsKey("trackingcloudStatus")) {
                    // Tracking starts only when trackingcloudStatus is "100"; missing sub-keys are
                    // passed as empty strings.
                    XJConfig.CALVIRA_TRACKING_STATISTICS = configs.get("trackingcloudStatus");
                    String channelId = configs.containsKey("trackingcloudStatusChannelId") ? configs.get("trackingcloudStatusChannelId") : "";
                    String appId = configs.containsKey("trackingcloudStatusAppId") ? configs.get("trackingcloudStatusAppId") : "";
                    String appSecret = configs.containsKey("trackingcloudStatusAppSecret") ? configs.get("trackingcloudStatusAppSecret") : "";
                    String baseUrl = configs.containsKey("trackingcloudStatusUrl") ? configs.get("trackingcloudStatusUrl") : "";
                    if (XJConfig.CALVIRA_TRACKING_STATISTICS.equals("100"))
                        initXJTracking(mContext, appId, channelId, appSecret, baseUrl, introduction);
                }

                //获取行为验证码id
                if (configs.containsKey("actionCodeStatusCaptchaId")) {
                    XJConfig.ACTION_CODE_STATUS_CAPTCHA_ID = configs.get("actionCodeStatusCaptchaId");
                }

                //获取行为验证码开关
                if (configs.containsKey("actionCodeStatus")) {
                    XJConfig.ACTION_CODE = configs.get("actionCodeStatus");
                }
                //头条开关状态
                if (configs.containsKey("toutiaoStatisticsStatus")) {
                    XJConfig.TOU_STATISTICS_STATUS = configs.get("toutiaoStatisticsStatus");
                }
                //头条name
                if (configs.containsKey("toutiaoStatisticsStatusAppName")) {
                    XJConfig.TOU_STATISTICS_STATUS_APP_NAME = configs.get("toutiaoStatisticsStatusAppName");
                }
                //头条ch
                if (configs.containsKey("toutiaoStatisticsStatusChannel")) {
                    XJConfig.TOU_STATISTICS_STATUS_CHANNEL = configs.get("toutiaoStatisticsStatusChannel");
                }
                //头条aid
                if (configs.containsKey("toutiaoStatisticsStatusAid")) {
                    XJConfig.TOU_STATISTICS_STATUS_AID = configs.get("toutiaoStatisticsStatusAid");
                }

                if (configs.containsKey("visitorLoginStatus")) {
                    XJConfig.VISITOR_LOGIN_STATUS = configs.get("visitorLoginStatus");
                }

                if (configs.containsKey("sdkVersionUserLoginStatus")) {
                    XJConfig.SDK_VERSION_USER_LOGIN_STATUS = configs.get("sdkVersionUserLoginStatus");
                    LogUtil.e("==>sdkVersionUserLoginStatus==" + XJConfig.SDK_VERSION_USER_LOGIN_STATUS);

                }
                if (configs.containsKey("sdkVersionUserRegisterStatus")) {
                    XJConfig.SDK_VERSION_USER_REGISTER_STATUS = configs.get("sdkVersionUserRegisterStatus");
                    LogUtil.e("==>userRegisterStatus==" + XJConfig.SDK_VERSION_USER_REGISTER_STATUS);
                }
                if (configs.containsKey("sdkVersionUrl")) {
                    XJConfig.SDK_VERSION_URL = configs.get("sdkVersionUrl");
                }
                if (configs.containsKey("sdkVersionStatus")) {
                    XJConfig.SDK_VERSION_STATUS = configs.get("sdkVersionStatus");
                    LogUtil.e("==>SDK_VERSION_STATUS==" + XJConfig.SDK_VERSION_STATUS);
                }


                // A forced-update dialog appears when the version status is "100" and a version
                // URL exists, using values from this or an earlier response.
                if (!TextUtils.isEmpty(XJConfig.SDK_VERSION_STATUS) && "100".equals(XJConfig.SDK_VERSION_STATUS) && !TextUtils.isEmpty(XJConfig.SDK_VERSION_URL)) {//服务器下发强制更新
                    DialogManager.getInstance().showUserCustomDialog(mContext);
                }

                if (configs.containsKey("mobileFeedbackLogStatus")) {
                    XJConfig.MOBILE_FEEDBACK_LOG_STATUS = configs.get("mobileFeedbackLogStatus");
                }
                if (configs.containsKey("mobileFeedbackWriteLogStatus")) {
                    XJConfig.MOBILE_FEEDBACK_WRITE_LOG_STATUS = configs.get("mobileFeedbackWriteLogStatus");
                }
                if (configs.containsKey("mobileFeedbackLastDayUploadLogStatus")) {
                    XJConfig.MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS = configs.get("mobileFeedbackLastDayUploadLogStatus");
                }
                if (configs.containsKey("mobileFeedbackUploadLogStatus")) {
                    XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS = configs.get("mobileFeedbackUploadLogStatus");
                }
                if (configs.containsKey("mobileFeedbackUploadLogDate")) {
                    XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_DATE = configs.get("mobileFeedbackUploadLogDate");
                }
                if (configs.containsKey("mobileFeedbackUploadLogUserInfo")) {
                    XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_USERINFO = configs.get("mobileFeedbackUploadLogUserInfo");
                }
                if (configs.containsKey("mobileFeedbackButtonStatus")) {
                    XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS = configs.get("mobileFeedbackButtonStatus");
                }



                LogUtil.e("==>mobileFeedbackLogStatus：" + XJConfig.MOBILE_FEEDBACK_LOG_STATUS);
                LogUtil.e("==>mobileFeedbackWriteLogStatus：" + XJConfig.MOBILE_FEEDBACK_WRITE_LOG_STATUS);
                LogUtil.e("==>mobileFeedbackLastDayUploadLogStatus：" + XJConfig.MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS);
                LogUtil.e("==>mobileFeedbackUploadLogStatus：" + XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS);
                LogUtil.e("==>mobileFeedbackUploadLogDate：" + XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_DATE);
                LogUtil.e("==>mobileFeedbackUploadLogUserInfo：" + XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_USERINFO);
                LogUtil.e("==>mobileFeedbackButtonStatus：" + XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS);



                //控制本地日志路径 随开关写入

                //判断配置开关
                if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_WRITE_LOG_STATUS)) {
                    //本地日志保存开关 判断
                    if ("101".equals(XJConfig.MOBILE_FEEDBACK_WRITE_LOG_STATUS)) {
                        //关闭 不写本地日志
                        LogUtil.debug(TAG, "mobileFeedbackWriteLogStatus   = " + XJConfig.MOBILE_FEEDBACK_WRITE_LOG_STATUS);
                    } else if ("100".equals(XJConfig.MOBILE_FEEDBACK_WRITE_LOG_STATUS)) {
                        //打开
                        LogUtil.debug(TAG, "mobileFeedbackWriteLogStatus   = " + XJConfig.MOBILE_FEEDBACK_WRITE_LOG_STATUS);
                        // The switches below use "100" for on and "101" for off; any other
                        // non-empty value takes neither branch. Log4j file logging is configured
                        // only on "100" here.
                        ConfigureLog4J.configure();
                    }
                }
                //日志上传配置开关
                if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_LOG_STATUS)) {
                    //移动端反馈总开关 判断
                    if ("101".equals(XJConfig.MOBILE_FEEDBACK_LOG_STATUS)) {
                        //关闭 不需要后面的操作
                        LogUtil.debug(TAG, "mobileFeedbackLogStatus   = " + XJConfig.MOBILE_FEEDBACK_LOG_STATUS);
                    } else if ("100".equals(XJConfig.MOBILE_FEEDBACK_LOG_STATUS)) {
                        //打开 执行后面的上传操作
                        LogUtil.debug(TAG, "mobileFeedbackLogStatus   = " + XJConfig.MOBILE_FEEDBACK_LOG_STATUS);

                        //是否上传最近日志

                        if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS)) {
                            // With the master upload switch on, a non-empty last-day status
                            // decides alone: "101" uploads nothing and the date branch is skipped.
                            // Only an empty or null last-day status falls through to the
                            // specific-date upload.
                            if ("101".equals(XJConfig.MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS)) {
                                LogUtil.debug(TAG, "mobileFeedbackLastDayUploadLogStatus   = " + XJConfig.MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS);
                            } else if ("100".equals(XJConfig.MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS)) {
                                LogUtil.debug(TAG, "mobileFeedbackWriteLogStatus   = " + XJConfig.MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS);
                                File logDirectory = new File(QuestionHttpRequest.getStorageDirectory());

                                if (logDirectory.exists()) {
                                    System.out.println("File Exist.");
                                }
                                //获取文件的最后修改时间
                                Long lastModified = logDirectory.lastModified();

                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                // SimpleDateFormat.format accepts the boxed Long as milliseconds,
                                // giving a date such as "yyyy-MM-dd" with no time part.
                                String lastModifiedDate = formatter.format(lastModified);

                                LogUtil.debug(TAG, "File last modified   = " + lastModifiedDate);


                                //判断是否上传了用户信息记录表
                                if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_USERINFO)) {
                                    LogUtil.debug(TAG, "mobileFeedbackUploadLogUserInfo   = " + XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_USERINFO);
                                    // The user-info value is passed only when non-empty; otherwise
                                    // an empty string is sent.
                                    QuestionHttpRequest.postQuestion(mContext, "100", "最近登陆上传", "", lastModifiedDate, XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_USERINFO);
                                } else {
                                    QuestionHttpRequest.postQuestion(mContext, "100", "最近登陆上传", "", lastModifiedDate, "");
                                }



                            }
                        } else {
                            //走指定日期上传逻辑
                            if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS)) {
                                if ("101".equals(XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS)) {
                                    LogUtil.debug(TAG, "mobileFeedbackUploadLogStatus   = " + XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS);
                                } else if ("100".equals(XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_STATUS)) {
                                    if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_DATE)) {
                                        LogUtil.debug(TAG, "mobileFeedbackUploadLogDate   = " + XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_DATE);

                                        // The specific-date upload needs both the status "100" and
                                        // a non-empty date, and passes the user-info value whether
                                        // or not it is empty.
                                        QuestionHttpRequest.postQuestion(mContext, "100", "最近登陆上传", "", XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_DATE, XJConfig.MOBILE_FEEDBACK_UPLOAD_LOG_USERINFO);

                                    }

                                }
                            }
                        }
                    }
                }

                //-- 获取当月的第一天

                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                // The calendar keeps the current time of day with the day set to 1, so comparing
                // only the formatted dates is true just on the first day of a month, and the local
                // log directory is then deleted.
                cal.set(Calendar.DAY_OF_MONTH, 1); // 把cal设为当月一号

                String firstDateStr = dateFormatter.format(cal.getTime()); // 把当月一号的时间字符串化

                // 比较时间（比较日期大小）
                long currentTime = System.currentTimeMillis();
                Date currentDate = new Date(currentTime);

                // 每月一号清理本地日志目录
                if (dateFormatter.format(cal.getTime()).equals(dateFormatter.format(currentDate))) {
                    QuestionHttpRequest.deleteFolder(QuestionHttpRequest.getStorageDirectory());
                }

                //手动反馈
                if (!TextUtils.isEmpty(XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS)) {
                    // Both button states only log here; nothing else depends on them in this
                    // method.
                    if ("101".equals(XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS)) {
                        LogUtil.debug(TAG, "mobileFeedbackButtonStatus   = " + XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS);

                    } else if ("100".equals(XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS)) {
                        LogUtil.debug(TAG, "mobileFeedbackButtonStatus   = " + XJConfig.MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS);
                    }
                }




                if (XJConfig.TOU_STATISTICS_STATUS.equals("100")) {
                    // The channel is "toutiao" plus INTRODUCTION plus a fixed suffix, for example
                    // "abc" gives "toutiaoabc_add_activce". The observer fills XJConfig.OAID only
                    // when it is still empty, so an OAID already set by GetOAIdHelper is kept.
                    InitConfig config = new InitConfig(XJConfig.TOU_STATISTICS_STATUS_AID, "toutiao" + XJConfig.INTRODUCTION + "_add_activce");
                    config.setAppName(XJConfig.TOU_STATISTICS_STATUS_APP_NAME);
                    config.setEnablePlay(true);
                    config.setAutoStart(true);
                    config.setLocalTest(true);
                    AppLog.init(mContext, config);
                    LogUtil.d("头条初始化成功！ appId=" + XJConfig.TOU_STATISTICS_STATUS_AID);
                    LogUtil.d("头条初始化成功！ INTRODUCTION=" + "toutiao" + XJConfig.INTRODUCTION + "_add_activce");
                    Map<String, Object> gameMap = new HashMap();
                    gameMap.put("AppName", XJConfig.TOU_STATISTICS_STATUS_APP_NAME);
                    AppLog.setHeaderInfo((HashMap) gameMap);
                    AppLog.setOaidObserver(new IOaidObserver() {
                        @Override
                        public void onOaidLoaded(Oaid oaid) {
                            if (TextUtils.isEmpty(XJConfig.OAID)) {
                                XJConfig.OAID = oaid.id;
                            }
                        }
                    });
                    Log.d(TAG, " auto login" + XJConfig.OAID);

                }

                if (configs.containsKey("gismStatisticsStatus")) {
                    // Gism parameters are read only when its status is "100"; they take effect
                    // only in an onCreate call made after this response, since onCreate reads
                    // XJConfig when it runs.
                    XJConfig.GISM_STATISTICS_STATUS = configs.get("gismStatisticsStatus");
                }
                //Gism统计参数
                if ("100".equals(XJConfig.GISM_STATISTICS_STATUS)) {
                    if (configs.containsKey("gismStatisticsAId")) {
                        XJConfig.GISM_STATISTICS_AID = configs.get("gismStatisticsAId");
                    }
                    if (configs.containsKey("gismStatisticsAppName")) {
                        XJConfig.GISM_STATISTICS_APP_NAME = configs.get("gismStatisticsAppName");
                    }
                    if (configs.containsKey("gismStatisticsChannel")) {
                        XJConfig.GISM_STATISTICS_CHANNEL = configs.get("gismStatisticsChannel");
                    }
                }

                //协议管理
                if (configs.containsKey("agreementStatus") && "100".equals(configs.get("agreementStatus"))) {
                    // The agreement URL is stored only when agreementStatus is "100"; otherwise
                    // the previous value remains.
                    if (configs.containsKey("agreementStatusUrl")) {
                        XJConfig.AGREEMENT_STATUS_URL = configs.get("agreementStatusUrl");
                    }
                }

                if (configs.containsKey("userCertificationStatus")) {
                    XJConfig.USER_CERTIFICATION_STATUS = configs.get("userCertificationStatus");
                }
                if (configs.containsKey("userCertificationStatusUrl")) {
                    XJConfig.USER_CERTIFICATION_STATUS_URL = configs.get("userCertificationStatusUrl");
                }
                if (configs.containsKey("loginCertificationStatus")) {
                    XJConfig.LOGIN_CERTIFICATION_STATUS = configs.get("loginCertificationStatus");
                }

                if (configs.containsKey("agreementStatusGuardianshipUrl")) {
                    XJConfig.AGREEMENT_STATUS_GUARDIAN_SHIP_URL = configs.get("agreementStatusGuardianshipUrl");
                    XJConfig.PARENT_WORK_URL = configs.get("agreementStatusGuardianshipUrl");
                }
                if (configs.containsKey("onlinetimeLimitStatus")) {
                    XJConfig.ONLINE_STATUS = configs.get("onlinetimeLimitStatus");
                }
                if (configs.containsKey("onlinetimeLimitStatusStep")) {
                    // Both step values are minutes, later multiplied by 60000, so 5 means 300000
                    // ms. parseInt throws on non-numeric text, which ends this callback before the
                    // latch is released, so login then waits the full four seconds.
                    XJConfig.ONLINE_TIME_LIMIT_STATUS_STEP = Integer.parseInt(configs.get("onlinetimeLimitStatusStep"));
                }
                if (configs.containsKey("loginHeartStatus")) {
                    XJConfig.LOGIN_HEART_STATUS = configs.get("loginHeartStatus");
                }
                if (configs.containsKey("loginHeartStatusStep")) {
                    XJConfig.LOGIN_HEART_STATUS_STEP = Integer.parseInt(configs.get("loginHeartStatusStep"));
                }
                if (configs.containsKey("smsCodeStatus")) {
                    XJConfig.SMS_CODE_STATUS = configs.get("smsCodeStatus");
                }

                //获取隐私协议的H5链接
                if (configs.containsKey("agreementStatusPrivacyPolicyUrl")) {
                    XJConfig.AGREEMENT_STATUS_PRIVACY_POLICY_URL = configs.get("agreementStatusPrivacyPolicyUrl");
                }
                //获取SDK客服开关
                if (configs.containsKey("customServiceStatus")) {
                    XJConfig.CUSTOM_SERVICE_STATUS = configs.get("customServiceStatus");
                }
                //获取QQ中的URl
                if (configs.containsKey("customServiceStatusQQUrl")) {
                    XJConfig.CUSTOM_SERVICE_STATUS_QQ_URL = configs.get("customServiceStatusQQUrl");
                }
                //游客认证开关
                if (configs.containsKey("visitorCertificationStatus")) {
                    XJConfig.VISITOR_CERTIFICATION_STATUS = configs.get("visitorCertificationStatus");
                }
                //无手机号登录开关
                if (configs.containsKey("noPhoneLoginStatus")) {
                    XJConfig.NO_PHONE_LOGIN_STATUS = configs.get("noPhoneLoginStatus");
                }
                //易盾一键登录开关
                if (configs.containsKey("yiDunPhoneLoginStatus")) {
                    XJConfig.YD_LOGIN_STATUS = configs.get("yiDunPhoneLoginStatus");
                }
                //易盾指定业务id
                if (configs.containsKey("yiDunPhoneLoginBusinessID") && !TextUtils.isEmpty(configs.get("yiDunPhoneLoginBusinessID"))) {
                    XJConfig.YD_BUSINESS_ID = configs.get("yiDunPhoneLoginBusinessID");
                }
                LogUtil.debug(TAG, "111YD_BUSINESS_ID = " + XJConfig.YD_BUSINESS_ID + " YD_LOGIN_STATUS=" + XJConfig.YD_LOGIN_STATUS);

                if (!TextUtils.isEmpty(XJConfig.YD_BUSINESS_ID)) {
                    UserManager.init(mContext);
                }
                //获取海外ip开关
                if (configs.containsKey("overseaIpStatus")) {
                    XJConfig.OVERSEA_IP_STATUS = configs.get("overseaIpStatus");
                }
                //获取无手机号注册开关
                if (configs.containsKey("noPhoneRegisterStatus")) {
                    XJConfig.NO_PHONE_REGISTER_STATUS = configs.get("noPhoneRegisterStatus");
                }
                if (configs.containsKey("guangDianTongStatisticsStatus")) {
                    XJConfig.GDT_ACTION_STATUS = configs.get("guangDianTongStatisticsStatus");
                }
                if (configs.containsKey("guangDianTongActionSetId")) {
                    XJConfig.GDT_USER_ACTION_SET_ID = configs.get("guangDianTongActionSetId");
                }
                if (configs.containsKey("guangDianTongAppSecretKey")) {
                    XJConfig.GDT_APP_SECRET_KEY = configs.get("guangDianTongAppSecretKey");
                }
                //快手参数
                //获取快手用户行为开关状态
                if (configs.containsKey("kuaiShouStatus")) {
                    XJConfig.KS_STATUS = configs.get("kuaiShouStatus");
                }
                // TurboAgent is set up only when KS_STATUS is "100", with debug enabled; its OAID
                // listener, like AppLog's, writes XJConfig.OAID only when it is still empty.
                if ("100".equals(XJConfig.KS_STATUS)) {
                    //快手appId
                    if (configs.containsKey("kuaiShouAppId")) {
                        XJConfig.KS_APP_ID = configs.get("kuaiShouAppId");
                    }
                    //快手appName
                    if (configs.containsKey("kuaiShouAppName")) {
                        XJConfig.KS_APP_NAME = configs.get("kuaiShouAppName");
                    }
                    //快手appChannel
                    if (configs.containsKey("kuaiShouAppChannel")) {
                        XJConfig.KS_APP_CHANNEL = configs.get("kuaiShouAppChannel");
                    }


                    TurboAgent.init(TurboConfig.TurboConfigBuilder.create(mContext).setAppId(XJConfig.KS_APP_ID).setAppName(XJConfig.KS_APP_NAME).setAppChannel(XJConfig.KS_APP_CHANNEL).setEnableDebug(true).build());

                    TurboAgent.registerOAIDListener(mContext, new OAIDListener() {
                        @Override
                        public void OnOAIDValid(String oaid) {
                            if (TextUtils.isEmpty(XJConfig.OAID)) {
                                XJConfig.OAID = oaid;
                            }
                            Log.i("OAID", "快手-OAID = " + oaid);

                        }
                    });
                }
                System.out.println(configs);
                // Releases the login wait only once; later config responses find the count at zero
                // and skip it.
                if (mCountDownLatch.getCount() == 0) return;
                mCountDownLatch.countDown();
            }
        });


        DialogManager.getInstance().showLoadingDialogCancelableFalse(mContext, "加载中");
        configControl.onPost();
    }

    /***
     * 初始化新云埋点
     *
     *
     * @param appContext   Activity;
     * @param appId        String;
     * @param channelId    String
     * @param appSecret    String
     * @param baseUrl      String
     * @param introduction String
     */
    private static void initXJTracking(Context appContext, String appId, String channelId, String appSecret, String baseUrl, String introduction) {
        // Debug mode is switched on first, and any exception from initialization is only printed,
        // so the config callback keeps processing the remaining keys.
        LogUtil.debugM(TAG, "appContext = " + appContext + ", channelId = " + channelId + ", appId = " + appId + ", baseUrl = " + baseUrl + ", introduction = " + introduction);
        XJTracking.setDebugMode(true);
        try {
            XJTracking.initWithKeyAndChannelId(appContext, appId, channelId, appSecret, baseUrl, introduction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活
     *
     * @param mContext
     * @param introduction
     * @param pid
     */

    private static void getActNum(final Context mContext, final String introduction, final String pid) {
        logger.info(ConfigureLog4J.authLog + " getActNum。。。 ");
        // The request carries the time, introduction, PID, guid as the message and the OAID known
        // at this moment; the time setter is called twice with DateUtil.getTime.
        final ActivationNumRequest mRequest = new ActivationNumRequest();
        mRequest.setTime(DateUtil.getTime());
        mRequest.setIntroduction(introduction);
        mRequest.setPid(pid);
        mRequest.setTime(DateUtil.getTime());
        mRequest.setMessage(guid);
        mRequest.setOaid(XJConfig.OAID);

        LogUtil.debugM(TAG, "getOaid ==> Param:" + XJConfig.OAID);

        ActivationNumControl actNumControl = new ActivationNumControl(mContext, mRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String message, Object data) {
                logger.info(ConfigureLog4J.authLog + " data：[ " + data + " ]");
                UserActionHelper.onActivate(mRequest);
            }
        });
        actNumControl.onPost();
    }

    /**
     * 获取网站链接
     *
     * @param mContext
     */
    private static void getWebGameConfigURL(final Context mContext) {
        logger.info(ConfigureLog4J.authLog + " H5链接... ");
        BaseRequest mRequest = new BaseRequest();
        // The control is kept in the static field; its response replaces XJConfig.WEBGAMECONFIG
        // with the response's data.
        webGameConfigControl = new WebGameConfigControl(mContext, mRequest, "", new ActionCallBack() {
            @Override
            public void onActionResult(String message, Object data) {
                logger.info(ConfigureLog4J.authLog + "  data：[" + data + " ]");
                WebGameConfigResponse response = (WebGameConfigResponse) data;
                LogUtil.debug(TAG, "WEBGAMECONFIG before: " + XJConfig.WEBGAMECONFIG);
                XJConfig.WEBGAMECONFIG = response.getData();
                LogUtil.debug(TAG, "WEBGAMECONFIG : " + XJConfig.WEBGAMECONFIG);
            }
        });
        webGameConfigControl.onPost();
    }


    /**
     * 开启 实名 防沉迷
     *
     * @param context
     * @param userInfo
     */
    public static void startImmaturityOnlineTime(final Context context, UserInfo userInfo) {
        // Starts only when ONLINE_STATUS is "100" and the step is at least 1, replacing any
        // earlier task. The first request goes after 1 s, then every step minutes: step 3 posts at
        // 1 s, 181 s and 361 s. Steps above 35791 overflow int milliseconds to a negative delay,
        // which Handler treats as zero.
        logger.info(ConfigureLog4J.noadultLog + ConfigureLog4J.startIdentificationTime);
        LogUtil.debug(TAG, "startImmaturityOnlineTime : " + userInfo);
        /*游戏里在线时长统计*/
        if ("100".equals(XJConfig.ONLINE_STATUS)
                && XJConfig.ONLINE_TIME_LIMIT_STATUS_STEP >= 1) {
            if (runnableOnlineTime != null) {
                handlerOnlineTime.removeCallbacks(runnableOnlineTime);
                runnableOnlineTime = null;
            }
            final OnlineTimeRequest onlineTimeRequest = new OnlineTimeRequest();
            onlineTimeRequest.setLoginName(userInfo.getLoginName());
            onlineTimeRequest.setUserNo(userInfo.getUserNo());
            onlineTimeRequest.setToken(userInfo.getToken());
            logger.info(ConfigureLog4J.noadultLog + " 参数：[" + userInfo.getLoginName() + ";" + userInfo.getLoginName() + ";" + userInfo.getUserNo() + " ]");
            final OnlineTimeControl onlineTimeControl = new OnlineTimeControl(context, onlineTimeRequest, "", new ActionCallBack() {
                @Override
                public void onActionResult(String message, Object data) {
                    logger.info(ConfigureLog4J.visitorLog + " data：[ " + data + " ]");
                    // Message "102" stops the repeating task, closes the bind-phone tips and shows
                    // the leave-game dialog with the server's text; other messages leave the task
                    // running.
                    if ("102".equals(message)) {
                        BaseResponse baseResponsedata = (BaseResponse) data;
                        handlerOnlineTime.removeCallbacks(runnableOnlineTime);
                        DialogManager.getInstance().closeThirdBindPhoneTipsDialog();
                        DialogManager.getInstance().showImmaturityTipsDialog(context, baseResponsedata.getMsg(), "离开游戏");
                    }
                }
            });
            runnableOnlineTime = new Runnable() {
                @Override
                public void run() {
                    // The runnable reposts whatever runnableOnlineTime holds when it runs, and
                    // stops rescheduling itself once LOGIN_STATUS is no longer "100"; starting
                    // again needs another call to this method.
                    if ("100".equals(XJConfig.LOGIN_STATUS)) {
                        onlineTimeControl.onPost();
                        handlerOnlineTime.postDelayed(runnableOnlineTime, XJConfig.ONLINE_TIME_LIMIT_STATUS_STEP * 60000);
                    }
                }
            };
            handlerOnlineTime.postDelayed(runnableOnlineTime, 1000);
        }
    }

    /**
     * 开启 实名 心跳
     *
     * @param context
     * @param userInfo
     */
    public static void startOnlineTimeHeart(final Context context, UserInfo userInfo) {
        // Same scheduling as the online-time task, under LOGIN_HEART_STATUS and its step; the
        // response is ignored.
        LogUtil.debug(TAG, "startOnlineTimeHeart : " + userInfo);
        /*登录心跳*/
        if ("100".equals(XJConfig.LOGIN_HEART_STATUS)
                && XJConfig.LOGIN_HEART_STATUS_STEP >= 1) {
            if (runnableOnlineTimeHeart != null) {
                handlerOnlineTimeHeart.removeCallbacks(runnableOnlineTimeHeart);
                runnableOnlineTimeHeart = null;
            }
            OnlineTimeHeartRequest onlineTimeHeartRequest = new OnlineTimeHeartRequest();
            onlineTimeHeartRequest.setLoginName(userInfo.getLoginName());
            onlineTimeHeartRequest.setUserNo(userInfo.getUserNo());
            onlineTimeHeartRequest.setToken(userInfo.getToken());
            final OnlineTimeHeartControl onlineTimeHeartControl = new OnlineTimeHeartControl(context, onlineTimeHeartRequest, "", new ActionCallBack() {
                @Override
                public void onActionResult(String message, Object data) {

                }
            });
            runnableOnlineTimeHeart = new Runnable() {
                @Override
                public void run() {
                    if ("100".equals(XJConfig.LOGIN_STATUS)) {
                        // The task keeps rescheduling while in the background, so heartbeats
                        // resume on the next tick after returning to the foreground.
                        if (XJConfig.IS_RUN_FOREGROUND) {
                            //在后台运行时，不请求接口
                            onlineTimeHeartControl.onPost();
                        }

                        handlerOnlineTimeHeart.postDelayed(runnableOnlineTimeHeart, XJConfig.LOGIN_HEART_STATUS_STEP * 60000);
                    }
                }

            };
            handlerOnlineTimeHeart.postDelayed(runnableOnlineTimeHeart, 1000);
        }


    }


    /**
     * 关闭 实名 防沉迷
     */
    public static void stopImmaturityOnlineTime() {
        logger.info(ConfigureLog4J.noadultLog + ConfigureLog4J.endIdentificationTime);
        LogUtil.debugM(TAG, "stopImmaturityOnlineTime ");

        // Nulling the field means a later start builds a new runnable with fresh user data.
        if (runnableOnlineTime != null) {
            handlerOnlineTime.removeCallbacks(runnableOnlineTime);
            runnableOnlineTime = null;
        }
    }

    /**
     * 开启  游客 防沉迷
     *
     * @param
     */
    public static void startVisitorOnlineTime(final Context context) {
        logger.info(ConfigureLog4J.visitorLog + ConfigureLog4J.startIdentificationTime);
        LogUtil.debugM(TAG, "startVisitorOnlineTime ");
        // Returns without scheduling when no visitor is logged in. Unlike the formal tasks, the
        // visitor runnable is built once and reused by later calls until stopVisitorOnlineTime
        // clears it.
        if (handlerOnlineTime == null || UserManager.getVisitorUserInfo() == null) {
            return;
        }
        if (runnableVisitorOnlineTime == null) {
            runnableVisitorOnlineTime = new Runnable() {
                @Override
                public void run() {
                    VisitorUserInfoDao visitorUserInfoDao = new VisitorUserInfoDao(context);
                    // Each minute the visitor record for XJConfig.USER_NO is reloaded; a missing
                    // record stops the task. The database is closed on every path through the
                    // runnable.
                    VisitorUserInfo visitorUserInfo = visitorUserInfoDao.getVisitorUserInfo(XJConfig.USER_NO);
                    if (visitorUserInfo == null) {
                        handlerOnlineTime.removeCallbacks(runnableVisitorOnlineTime);
                        visitorUserInfoDao.closeDataBase();
                        return;
                    }
                    //心跳次数达到游客上限
                    if (Integer.parseInt(visitorUserInfo.getHeartbeat()) >= XJContants.VISITOR_TIMES) {
                        handlerOnlineTime.removeCallbacks(runnableVisitorOnlineTime);
                        visitorUserInfoDao.closeDataBase();
                        DialogManager.getInstance().closeAllDialog();
                        DialogManager.getInstance().showForceVisitorUpgradeDialog(context);
                        return;
                    }
                    // Only a matching login name updates the record. A token mismatch skips the
                    // increment but stores the current token, so counting resumes from the next
                    // tick; a name mismatch changes nothing and the task keeps running.
                    if (XJConfig.LOGIN_NAME.equals(visitorUserInfo.getLoginName())) {
                        visitorUserInfo.setModifierTime(DateUtil.dateToStrLong(new Date()));
                        if (XJConfig.TOKEN.equals(visitorUserInfo.getToken())) {
                            int heartbeat = Integer.parseInt(visitorUserInfo.getHeartbeat()) + 1;
                            visitorUserInfo.setHeartbeat(String.valueOf(heartbeat));
                            if (heartbeat > XJContants.VISITOR_TIMES) {
                                handlerOnlineTime.removeCallbacks(runnableVisitorOnlineTime);
                                visitorUserInfoDao.closeDataBase();
                                DialogManager.getInstance().closeAllDialog();
                                DialogManager.getInstance().showForceVisitorUpgradeDialog(context);
                                return;
                            }
                        }
                        visitorUserInfo.setToken(XJConfig.TOKEN);
                        visitorUserInfoDao.updateHeartBeat(visitorUserInfo);
                    }
                    visitorUserInfoDao.closeDataBase();
                    handlerOnlineTime.postDelayed(runnableVisitorOnlineTime, 60000);
                }
            };
        }
        handlerOnlineTime.postDelayed(runnableVisitorOnlineTime, 1000);
    }


    /**
     * 关闭 实名 心跳
     */
    public static void stopOnlineTimeHeart() {
        LogUtil.debugM(TAG, "stopOnlineTimeHeart ");

        if (runnableOnlineTimeHeart != null) {
            handlerOnlineTimeHeart.removeCallbacks(runnableOnlineTimeHeart);
            runnableOnlineTimeHeart = null;
        }
    }

    /**
     * 关闭  游客 防沉迷
     */
    public static void stopVisitorOnlineTime() {
        logger.info(ConfigureLog4J.visitorLog + ConfigureLog4J.endIdentificationTime);
        LogUtil.debugM(TAG, "stopVisitorOnlineTime ");

        if (runnableVisitorOnlineTime != null) {
            // Nulling lets the next startVisitorOnlineTime build a new runnable instead of
            // reposting the old one.
            handlerOnlineTime.removeCallbacks(runnableVisitorOnlineTime);
            runnableVisitorOnlineTime = null;
        }
    }


    /**
     * 重力感应
     *
     * @param activity
     */
    public static void enableGravityOrientation(Activity activity) {
        // A new detector is created and enabled on each call.
        mOrientationDetector = new OrientationDetector(activity);
        mOrientationDetector.enable();
    }


    /**
     * 屏幕方向改变广播
     *
     * @param context
     * @param newConfig
     */
    public static void onConfigurationChanged(Activity context, Configuration newConfig) {
        Intent intent = new Intent("calvira.orientation_change");
        // Configuration.ORIENTATION_PORTRAIT is 1, so only portrait sends true; landscape and
        // undefined orientations send false, over the SDK's own LocalBroadcastManager.
        intent.putExtra("isOrientation", (newConfig.orientation == 1));//1竖屏，2横屏
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static void onCreate(Application application) {
        logger.info("GDTAction" + ConfigureLog4J.endIdentificationTime);
        LogUtil.debugM(TAG, "Application onCreate");
        // GDT and Gism use whatever XJConfig holds when this runs, which includes config-response
        // values only if that response arrived earlier.
        GDTAction.init(application, XJConfig.GDT_USER_ACTION_SET_ID, XJConfig.GDT_APP_SECRET_KEY);
        GismSDK.init(
                GismConfig.newBuilder(application)
                        .appID(XJConfig.GISM_STATISTICS_AID)
                        .appName(XJConfig.GISM_STATISTICS_APP_NAME)
                        .appChannel(XJConfig.GISM_STATISTICS_CHANNEL)
                        .build());
        /**
         * 设置调试模式
         */
        Tracking.setDebugMode(true);
        // 热云 appkey 优先读取 manifest 中的 hotcloudappkey
        if (FileUtil.getMetaKeyCheck(application, "hotcloudappkey")) {
            XJConfig.HOT_CLOUD_STATISTICS_STATUS_ANDROID_APP_KEY = FileUtil.getMetaByKey(application, "hotcloudappkey");
        }
        Tracking.initWithKeyAndChannelId(application, XJConfig.HOT_CLOUD_STATISTICS_STATUS_ANDROID_APP_KEY, "_default_");// 填写应用appkey和channelID,即可初始化SDK
        GismSDK.debug();
        GismSDK.onLaunchApp();
        BackgroundActivityManager.initBackgroundCallBack(application);
    }

    /**
     * 隐藏虚拟导航栏，全屏显示
     *
     * @param activity
     * @param hasFocus
     */
    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {

        // Applied whether focus is gained or lost; the sticky immersive flag lets swiped-in bars
        // hide again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * @param context
     */
    public static void onResume(Activity context) {
        logger.info(" onResume...");
        LogUtil.debugM(TAG, "Activity onResume");
        // Lifecycle events are only logged and forwarded to UserActionHelper; onPause below does
        // the same.
        UserActionHelper.onResume(context);
    }

    /**
     * @param context
     */
    public static void onPause(Activity context) {
        logger.info(" onPause...");
        LogUtil.debugM(TAG, "Activity onPause");
        UserActionHelper.onPause(context);
    }

    /**
     * @param activityName
     * @param hashCode
     * @deprecated
     */
    @Deprecated
    public static void activityResumed(String activityName, int hashCode) {
        logger.info("activityResumed activityName = " + activityName + ",hashCode = " + hashCode);
        LogUtil.debugM(TAG, "activityResumed activityName = " + activityName + ",hashCode = " + hashCode);
        // AppLog always gets the resume event, while the GDT "START_APP" action is logged only
        // when its status is "100".
        AppLog.onActivityResumed(activityName, hashCode);
        if ("100".equals(XJConfig.GDT_ACTION_STATUS)) {
            GDTAction.logAction("START_APP");
        }
    }


    /**
     * @deprecated
     */
    @Deprecated
    public static void activityPause() {
        logger.info(" activityPause...");
        LogUtil.debugM(TAG, "activityPause");
        AppLog.onActivityPause();
    }


}
