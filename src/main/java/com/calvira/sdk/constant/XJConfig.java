/*
 * Process-wide settings held in public static fields that any class reads and overwrites directly,
 * with no accessors. A value lasts until the process ends or another assignment replaces it. Some
 * readers capture a value when they are constructed, as UserWebViewLog and CustomServiceDialog do.
 * Order therefore matters: a value must be set before the object that reads it is created, or that
 * object keeps the earlier value.
 */
package com.calvira.sdk.constant;

/**
 * The SDK's settings and state: filled from authorization, the server's config and the login.
 * Strings start empty because several are compared with equals before the server has sent them.
 */
public class XJConfig {

    /** "release", "test" or "dev": picks the server address in RequestApi. */
    public static String ENV = "release";
    /** true: the SDK's resources are merged into the host, so ProxyContextImpl uses the host's. */
    public static boolean SOURCE_SWITCH = true;
    /**
     * LOG_SWITCH is the only one of these flags that starts true; the rest start false until
     * something assigns them.
     */
    public static boolean LOG_SWITCH = true;
    public static boolean CRASHHANDLE_SWITCH;
    public static boolean IMAGELOAD_LOG_SWITCH;
    public static boolean SUBMIT_TOAST_SWITCH;
    public static boolean FULL_SCREEN;
    public static boolean IS_CAN_CERTIFICATION;
    public static boolean IS_RESET_PHOTO;
    public static boolean IS_RUN_FOREGROUND;
    public static boolean IS_SHOW_FLOAT_VIEW;
    /**
     * SCREEN_TYPE starts at 0, which equals ScreenType.SCREEN_LAND, so landscape applies until the
     * value is set. The other ints also start at 0.
     */
    public static int GAME_SPEED;
    public static int LOGIN_TYPE;
    public static int SCREEN_TYPE;
    public static int LOGIN_HEART_STATUS_STEP;
    public static int ONLINE_TIME_LIMIT_STATUS_STEP;

    /**
     * Even status values are kept as strings, so readers compare text, not booleans.
     */
    public static String ACTION_CODE = "";
    public static String ACTION_CODE_STATUS_CAPTCHA_ID = "";
    public static String AGREEMENT_STATUS_GUARDIAN_SHIP_URL = "";
    public static String AGREEMENT_STATUS_PRIVACY_POLICY_URL = "";
    public static String AGREEMENT_STATUS_URL = "";
    public static String CALVIRA_TRACKING_STATISTICS = "";
    public static String CUSTOM_SERVICE_STATUS = "";
    /**
     * CustomServiceActivity reads this in onCreate and CustomServiceDialog reads it in its
     * constructor, so a later change reaches only screens created afterwards.
     */
    public static String CUSTOM_SERVICE_STATUS_QQ_URL = "";
    public static String GAME_ID = "";
    public static String GAME_NAME = "";
    public static String GAME_VERSION = "";
    public static String GDT_ACTION_STATUS = "";
    public static String GDT_APP_SECRET_KEY = "";
    public static String GDT_USER_ACTION_SET_ID = "";
    public static String GISM_STATISTICS_AID = "";
    public static String GISM_STATISTICS_APP_NAME = "";
    public static String GISM_STATISTICS_CHANNEL = "";
    public static String GISM_STATISTICS_STATUS = "";
    public static String HOT_CLOUD_STATISTICS = "";
    public static String HOT_CLOUD_STATISTICS_STATUS_ANDROID_APP_KEY = "";
    public static String INTRODUCTION = "";
    public static String IS_CERTIFICATION = "";
    public static String KS_APP_CHANNEL = "";
    public static String KS_APP_ID = "";
    public static String KS_APP_NAME = "";
    public static String KS_STATUS = "";
    public static String LOGIN_CERTIFICATION_STATUS = "";
    public static String LOGIN_HEART_STATUS = "";
    public static String LOGIN_NAME = "";
    public static String LOGIN_STATUS = "";
    public static String MOBILE_FEEDBACK_LASTDAY_UPLOAD_LOG_STATUS = "";
    public static String MOBILE_FEEDBACK_LOG_STATUS = "";
    public static String MOBILE_FEEDBACK_UPLOAD_BUTTON_STATUS = "";
    public static String MOBILE_FEEDBACK_UPLOAD_LOG_DATE = "";
    public static String MOBILE_FEEDBACK_UPLOAD_LOG_STATUS = "";
    public static String MOBILE_FEEDBACK_UPLOAD_LOG_USERINFO = "";
    public static String MOBILE_FEEDBACK_WRITE_LOG_STATUS = "";
    public static String NO_PHONE_LOGIN_STATUS = "";
    public static String NO_PHONE_REGISTER_STATUS = "";
    public static String OAID = "";
    public static String ONLINE_STATUS = "";
    public static String OVERSEA_IP_STATUS = "";
    public static String PACKAGE_NAME = "";
    public static String PARENT_WORK_URL = "";
    public static String PID = "";
    public static String QQ_BINDING_MOBILE_STATUS = "";
    public static String QQ_CERTIFICATION_STATUS = "";
    public static String QQ_NICKNAME_URL = "";
    public static String REBIND_PHONE = "";
    public static String SDK_VERSION_STATUS = "";
    public static String SDK_VERSION_URL = "";
    public static String SDK_VERSION_USER_LOGIN_STATUS = "";
    public static String SDK_VERSION_USER_REGISTER_STATUS = "";
    public static String SMS_CODE_STATUS = "";
    public static String TOKEN = "";
    public static String TOU_STATISTICS_STATUS = "";
    public static String TOU_STATISTICS_STATUS_AID = "";
    public static String TOU_STATISTICS_STATUS_APP_NAME = "";
    public static String TOU_STATISTICS_STATUS_CHANNEL = "";
    /**
     * Together with URL_TEXT, this gives the page and title of a UserWebViewLog built with only a
     * Context, read once at construction.
     */
    public static String URL = "";
    public static String URL_TEXT = "";
    public static String USER_CERTIFICATION_STATUS = "";
    public static String USER_CERTIFICATION_STATUS_URL = "";
    public static String USER_NO = "";
    public static String VISITOR_CERTIFICATION_STATUS = "";
    public static String VISITOR_LOGIN_STATUS = "";
    public static String WEBGAMECONFIG = "";
    public static String WX_BINDING_MOBILE_STATUS = "";
    public static String WX_CERTIFICATION_STATUS = "";
    public static String WX_NICKNAME_URL = "";
    public static String WX_OPEN_ID_URL = "";
    public static String YD_BUSINESS_ID = "";
    public static String YD_LOGIN_STATUS = "";
    public static String customerService = "";
}
