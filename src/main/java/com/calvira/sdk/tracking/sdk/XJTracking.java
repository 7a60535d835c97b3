/*
 * Collects account, payment, ad, duration and custom events and passes them to a remote helper for
 * upload, using only static state held in this class. Initialization writes the app id, secret,
 * base URL, channel and context into shared config fields and validates them. In the process whose
 * name equals the package name, it then fetches an OAID before running afterInit, which requests
 * server time and starts exception, location, battery and sensor collection. A daemon timer
 * resends stored failed records through the main-thread dbHandler, and exitSdk tears the module
 * down after a 500 ms delay.
 */
package com.calvira.sdk.tracking.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.calvira.sdk.tracking.common.CommonUtil;
import com.calvira.sdk.tracking.common.DataContextUtil;
import com.calvira.sdk.tracking.common.LocalDatabaseHelper;
import com.calvira.sdk.tracking.common.RemoteDatabaseHelper;
import com.calvira.sdk.tracking.common.XJLog;
import com.calvira.sdk.tracking.common.CalviRaConst;
import com.calvira.sdk.tracking.exption.TrackingException;
import com.calvira.sdk.tracking.utils.MySPUtil;
import com.calvira.sdk.tracking.utils.CalviRaDatabaseUtil;
import com.calvira.sdk.tracking.utils.CalviRaExceptionHandler;
import com.calvira.sdk.tracking.utils.CalviRaHttp;
import com.calvira.sdk.tracking.utils.CalviRaLocationUtil;
import com.calvira.sdk.tracking.utils.CalviRaScreenObserver;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking module entry point: initialization, account, payment, ad and duration events.
 * <p>
 * Call {@link #startHeartBeat(Context)} when the app comes to the foreground and
 * {@link #stopHeartBeat()} when it leaves it.
 */
public class XJTracking {

    /**
     * Storage keys owned by the tracking module
     */
    public final static String XML_INTERVAL = "tracking_interval";
    public final static String XML_INSTALL = "tracking_install";
    public final static String XML_LOGIN = "tracking_login";
    public final static String XML_PKG_INFO = "tracking_pkgInfo";
    /**
     * Register and login store the account id under this key, and the duration events read it
     * back.
     */
    public final static String KEY_ACCOUNT = "account";
    public final static String KEY_INTERVAL = "interval";
    public final static String KEY_TIME_TRACK = "time_track";
    private static final String TAG = "TrackingIO"; /* TAG in LogCat */
    private static final String VALUE_FROM = "tkio";
    /**
     * The argument checks below compare against this value, so any string that comes back equal to
     * it is treated as missing.
     */
    private static final String STR_UNKNOWN = "unknown";
    /**
     * The period is 30 s in debug mode and 300 s otherwise. Being static final, it is fixed when
     * the class initializes, so a later setDebugMode call leaves the period unchanged.
     */
    private static final int HEART_BEAT_TIME = CalviRaConst.debugMode ? (30 * 1000) : (300 * 1000);
    /**
     * initWithKeyAndChannelId sets this to the application context, startHeartBeat replaces it
     * with whatever context it receives, and exitSdk sets it to null. Methods that check it log
     * and return while it is null.
     */
    public static Context mContext; /* application context used for tracking */

    public static boolean SEND_DATA_WITH_HEARTBEAT = false;
    /**
     * This thread is used on API 14 and above; homeBtnReceiver is used below that. Only one of the
     * two is created per login.
     */
    private static CatchHomeBtnThread catchHomeBtnThread = null; /* watches the home button */
    private static HomeBtnBroadcastReceiver1 homeBtnReceiver = null;

    /**
     * A cancelled TimerTask or Timer cannot be scheduled again, which is why startHeartBeat builds
     * new instances each time.
     */
    private static TimerTask heartBeatTask = null; /* heartbeat task */
    private static Timer heartBeatTimer = new Timer(true); /* heartbeat timer */
    /**
     * Set only on the main-process path and reset by exitSdk. While it is true, a repeat init call
     * still overwrites the config fields but skips the OAID fetch and afterInit.
     */
    private static boolean isSDKInited = false;
    /**
     * All three handlers run on the main looper, so work from HTTP callbacks and the timer thread
     * reaches them as messages. timeHandler gets what=1 when the server-time request fails and
     * what=2 with the clock offset on success. dbHandler gets what=1 with the batch size and the
     * queried records.
     */
    public static Handler timeHandler = new TimeHandler(Looper.getMainLooper());
    public static Handler mainHandler = new MyHandler(Looper.getMainLooper());
    public static Handler dbHandler = new DBHandler(Looper.getMainLooper());

    /**
     * Returns the configured app id, or "unknown" when it is null or empty.
     */
    public static String getAppId() {
        if (CalviRaConst.trackingCloudAppId == null || "".equals(CalviRaConst.trackingCloudAppId)) {
            return STR_UNKNOWN;
        }
        return CalviRaConst.trackingCloudAppId;
    }

    /**
     * Returns "unknown" before init and after exitSdk, since both leave mContext null.
     */
    public static String getDeviceId() {
        if (mContext == null) {
            return STR_UNKNOWN;
        }
        return CommonUtil.getDeviceID(mContext);
    }

    /**
     * Configures the tracking SDK. Only initializes in the main process.
     *
     * @throws TrackingException when a required parameter is empty
     */
    public static void initWithKeyAndChannelId(Context appContext, String appId, String channelId, String appSecret, String baseUrl, String introduction) throws TrackingException {
        // The secret is logged only as "***" when non-empty, or as an empty string otherwise.
        XJLog.d(TAG, "appContext = " + appContext + ", channelId = " + channelId + ", appId = " + appId + ", appSecret = " + (TextUtils.isEmpty(appSecret) ? "" : "***") + ", baseUrl = " + baseUrl + ", introduction = " + introduction);
        // These fields are assigned before any validation, so a call that then throws still
        // replaces earlier settings.
        CalviRaConst.trackingCloudAppId = appId;
        CalviRaConst.trackingCloudAppSecret = appSecret;
        CalviRaConst.BASE_URL = baseUrl;
        CalviRaConst.mChannelId = channelId;
        mContext = appContext.getApplicationContext();
        // Only the first non-empty introduction is kept; later calls cannot change it once it is
        // set.
        if (TextUtils.isEmpty(CalviRaConst.introduction)) {
            CalviRaConst.introduction = introduction;
        }
        // The checks run in a fixed order: context, secret, app id, URL, introduction. Only the
        // first failure throws.
        if (mContext == null) {
            XJLog.d(TAG, "appContext can not be null!");
            throw new TrackingException("\u8ffd\u8e2a context\u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (TextUtils.isEmpty(CalviRaConst.trackingCloudAppSecret)) {
            XJLog.d(TAG, "Your appKey is incorrect! init failed!");
            throw new TrackingException("\u8ffd\u8e2a app key \u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (TextUtils.isEmpty(CalviRaConst.trackingCloudAppId)) {
            XJLog.d(TAG, "Your appId is incorrect! init failed!");
            throw new TrackingException("\u8ffd\u8e2a  appSecret \u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (TextUtils.isEmpty(CalviRaConst.BASE_URL)) {
            XJLog.d(TAG, "Your url is incorrect! init failed!");
            throw new TrackingException("\u8ffd\u8e2a  url \u4e0d\u80fd\u4e3a\u7a7a");
        }
        if (TextUtils.isEmpty(CalviRaConst.introduction)) {
            XJLog.d(TAG, "Your _introduction is incorrect! init failed!");
            throw new TrackingException("\u8ffd\u8e2a  _introduction \u4e0d\u80fd\u4e3a\u7a7a");
        }

        // Init proceeds only when the current process name equals the package name. A null process
        // name, an "unknown" package or any other process only logs.
        String pkgName = CommonUtil.getPackageName(mContext);
        int pid = android.os.Process.myPid();
        String processName = CommonUtil.getProcessName(mContext, pid);
        if (processName == null) {
            XJLog.d(TAG, "processName is null! init FAILED!");
        } else if (pkgName.equals("unknown")) {
            XJLog.d(TAG, "pkgName is unknown! init FAILED!");
        } else if (pkgName.equals(processName)) {
            XJLog.d(TAG, "Initial sdk successful!");
            if (isSDKInited) {
                return;
            }
            isSDKInited = true;
            try {
                long before = System.currentTimeMillis();
                // getOAID returns a result code right away. The listener may fire later; it stores
                // the id with flag true and runs afterInit.
                int result = GetOAIdHelper.getOAID(mContext, new GetOAIdHelper.OnGetOAIResultListener() {
                    @Override
                    public void onGetODIDResult(String oaid) {
                        DataContextUtil.setOaId(oaid, true);
                        XJLog.e(TAG, "Get OAID suc=" + oaid);
                        afterInit();
                    }
                });
                long after = System.currentTimeMillis();
                // error codes are read by reflection from the MSA SDK
                Class errorCodeClass = Class.forName("com.bun.miitmdid.core.ErrorCode");
                Field errorField = errorCodeClass.getField("INIT_ERROR_DEVICE_NOSUPPORT");
                // Each code is compared in turn. The device-unsupported, config-file,
                // manufacturer-unsupported and helper-call errors store "unknown" with flag false
                // and run afterInit here. Any code that matches none of them leaves afterInit to
                // the listener.
                if (result == ((Integer) errorField.get(null)).intValue()) {
                    XJLog.e(TAG, "\u4e0d\u652f\u6301\u7684\u8bbe\u5907");
                    DataContextUtil.setOaId("unknown", false);
                    afterInit();
                } else {
                    errorField = errorCodeClass.getField("INIT_ERROR_LOAD_CONFIGFILE");
                    if (result == ((Integer) errorField.get(null)).intValue()) {
                        XJLog.e(TAG, "\u52a0\u8f7d\u914d\u7f6e\u6587\u4ef6\u51fa\u9519");
                        DataContextUtil.setOaId("unknown", false);
                        afterInit();
                    } else {
                        errorField = errorCodeClass.getField("INIT_ERROR_MANUFACTURER_NOSUPPORT");
                        if (result == ((Integer) errorField.get(null)).intValue()) {
                            XJLog.e(TAG, "\u4e0d\u652f\u6301\u7684\u8bbe\u5907\u5382\u5546");
                            DataContextUtil.setOaId("unknown", false);
                            afterInit();
                        } else {
                            // For the delayed-result code nothing runs here; the listener above
                            // stores the id and calls afterInit once the result arrives.
                            errorField = errorCodeClass.getField("INIT_ERROR_RESULT_DELAY");
                            if (result == ((Integer) errorField.get(null)).intValue()) {
                                XJLog.e(TAG, "\u83b7\u53d6\u63a5\u53e3\u662f\u5f02\u6b65\u7684\uff0c\u7ed3\u679c\u4f1a\u5728\u56de\u8c03\u4e2d\u8fd4\u56de\uff0c\u56de\u8c03\u6267\u884c\u7684\u56de\u8c03\u53ef\u80fd\u5728\u5de5\u4f5c\u7ebf\u7a0b");
                            } else {
                                errorField = errorCodeClass.getField("INIT_HELPER_CALL_ERROR");
                                if (result == ((Integer) errorField.get(null)).intValue()) {
                                    XJLog.e(TAG, "\u53cd\u5c04\u8c03\u7528\u51fa\u9519");
                                    DataContextUtil.setOaId("unknown", false);
                                    afterInit();
                                }
                            }
                        }
                    }
                }
                // This timing covers only the synchronous part of getOAID, not a delayed listener
                // callback.
                XJLog.d(TAG, "consume time:" + (after - before) + "ms");
                XJLog.d(TAG, "return value: " + result);
            } catch (Exception ex) {
                // Any exception in the block, including the reflection lookups, falls back to an
                // "unknown" OAID so that startup still completes.
                DataContextUtil.setOaId("unknown", false);
                afterInit();
            }
        } else {
            XJLog.e(TAG, "Only main process can init sdk");
        }
    }

    /**
     * Runs the post-init steps in order: the server-time request, an uncaught-exception listener
     * that reports the data as an "exception" event, one location update, then battery and sensor
     * checks. All of them use mContext, which init has already set.
     */
    private static void afterInit() {
        getServerTime();
        CalviRaExceptionHandler.createExceptionHandler(new CalviRaExceptionHandler.UncaughtExceptionListener() {
            @Override
            public void onUncaughtException(Map<String, Object> exception) {
                XJLog.e(TAG, "Tracking.onUncaughtException");
                setEvent("exception", exception);
            }
        });

        CommonUtil.printLog(XJTracking.class.getSimpleName(), "@@@@@@@@@@@@@@@@requestUpdateLocationOnce");
        CalviRaLocationUtil.getInstance(mContext).requestUpdateLocationOnce();

        CommonUtil.startCheckBatteryHandler(CalviRaConst.BusinessType.Tracking, mContext);
        CommonUtil.startCheckSensorEvent(mContext);
    }


    /**
     * Requests the server time and reports the server-minus-phone offset in milliseconds to
     * timeHandler. For example, server time 10500 against phone time 10000 sends what=2 with obj
     * 500.
     */
    private static void getServerTime() {
        CalviRaHttp.IReYunHttpListener jsonhandler = new CalviRaHttp.IReYunHttpListener() {
            @Override
            public void onFailure(Throwable e, String response) {
                // On failure only what=1 is sent, with no offset object attached.
                if (timeHandler != null) {
                    Message message = timeHandler.obtainMessage();        // Creates a new Message instance from the global pool.
                    message.what = 1;
                    timeHandler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(int reps, JSONObject response) {

                if (timeHandler != null) {
                    long intervalTime = 0; // difference between server time and local time
                    long serverMillis;
                    String serverTime = "";
                    try {
                        serverTime = response.getString("time");
                    } catch (JSONException e) {
                        serverTime = "";
                    }
                    // A response with a missing or empty "time" still sends what=2, with an offset
                    // of 0.
                    if (!TextUtils.isEmpty(serverTime)) {
                        serverMillis = Long.parseLong(serverTime);
                        long phoneMillis = System.currentTimeMillis();
                        intervalTime = serverMillis - phoneMillis;

                    }
                    Message message = timeHandler.obtainMessage();        // Creates a new Message instance from the global pool.
                    message.obj = intervalTime;
                    message.what = 2;
                    timeHandler.sendMessage(message);
                }

            }

        };
        RemoteDatabaseHelper.doGet(mContext, CalviRaConst.getServerTimeUrl(), jsonhandler);

    }

    /**
     * Reports a registration and stores the account id.
     *
     * @param account the user's account id
     */
    public static void setRegisterWithAccountID(String account) {
        // Both a context and a valid app id are required before anything is stored or sent.
        if (mContext == null) {
            XJLog.d(TAG, "setRegisterWithAccountID Error: Null context! Did you call the method 'initWithKeyAndChannelId'?");
            return;
        }

        if (!CommonUtil.checkAppid(CalviRaConst.trackingCloudAppId)) {
            XJLog.d(TAG, "setRegisterWithAccountID Error: Invalid appKey! Did you call the method 'initWithKeyAndChannelId'?");
            return;
        }
        String strAccount = CommonUtil.checkStringValue(account, STR_UNKNOWN, "setRegisterWithAccountID Warning: param account is NULL");
        // The account is saved only when it is usable. An unusable account ends the call with
        // nothing saved and no request sent.
        if (!STR_UNKNOWN.equals(strAccount)) {
            MySPUtil.addString(mContext, KEY_ACCOUNT, strAccount);
        } else {
            XJLog.d(TAG, "setRegisterWithAccountID Error: param account cannot be NULL! Upload register data failed");
            return;
        }

        String event = "register";
        JSONObject eventJson = null;
        try {
            eventJson = DataContextUtil.createBaseJson(mContext, event, strAccount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If building the base JSON throws, eventJson stays null and the register event is dropped
        // after printing the stack trace.
        if (eventJson != null) {
            RemoteDatabaseHelper.postHttp(mContext, event, eventJson);
        }
    }

    /**
     * Reports a login, stores the account id and starts watching the home button and screen state.
     *
     * @param account the user's account id
     */
    public static void setLoginSuccessBusiness(String account) {
        if (mContext == null) {
            XJLog.d(TAG, "setLoginSuccessBusiness Error: Null context! Did you call the method 'initWithKeyAndChannelId'?");
            return;
        }

        if (!CommonUtil.checkAppid(CalviRaConst.trackingCloudAppId)) {
            XJLog.d(TAG, "setLoginSuccessBusiness Error: Invalid appKey! Did you call the method 'initWithKeyAndChannelId'?");
            return;
        }

        // Unlike registration, there is no rejection check here. Whatever checkStringValue
        // returns, including its fallback, is stored and posted.
        String strAccountid = CommonUtil.checkStringValue(account, STR_UNKNOWN, "setRegisterWithAccountID Warning: param account is NULL");
        MySPUtil.addString(mContext, KEY_ACCOUNT, strAccountid);
        String event = "loggedin";
        JSONObject eventJson = null;
        try {
            eventJson = DataContextUtil.createBaseJson(mContext, event, strAccountid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (eventJson != null) {
            RemoteDatabaseHelper.postHttp(mContext, event, eventJson);
        }

        // API 14 and above uses a watcher thread fed with mainHandler. Older versions register a
        // broadcast receiver on ACTION_CLOSE_SYSTEM_DIALOGS instead.
        if (Build.VERSION.SDK_INT >= 14) {
            // A watcher from an earlier login ends before the new one starts.
            if (catchHomeBtnThread != null) {
                catchHomeBtnThread.interrupt();
                catchHomeBtnThread.close();
            }
            catchHomeBtnThread = new CatchHomeBtnThread(mainHandler);
            // As a daemon thread, the watcher does not keep the process alive on its own.
            catchHomeBtnThread.setDaemon(true);
            catchHomeBtnThread.start();
        } else {
            sdkListenerHomeBtn();
        }

        // A screen-state listener is requested on every login; exitSdk stops these updates.
        CalviRaScreenObserver.getInstance(CalviRaConst.BusinessType.Tracking).requestScreenStateUpdate(mContext, new ScreenStateListener());
    }

    /**
     * Reports the start of a payment.
     *
     * @param transactionId  transaction id
     * @param paymentType    payment type
     * @param currencyType   currency code, e.g. CNY
     * @param currencyamount amount
     */
    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyamount) {
        // Each required string is checked in turn and the first missing one ends the call. An
        // amount of 0 or less also drops the event.
        if (mContext == null) {
            XJLog.d(TAG, "setPaymentStart Error: Null context! Did you call the method 'initWithKeyAndChannelId'?");
            return;
        }
        String strTransactionId = CommonUtil.checkStringValue(transactionId, STR_UNKNOWN, "\u8c03\u7528 setPaymentStart\u65f6 transactionId \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strTransactionId)) {
            XJLog.d(TAG, "setPaymentStart Error: param transactionId cannot be NULL");
            return;
        }

        String strPaymenttype = CommonUtil.checkStringValue(paymentType, STR_UNKNOWN, "\u8c03\u7528 setPaymentStart\u65f6 paymentType \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strPaymenttype)) {
            XJLog.d(TAG, "setPaymentStart Error: param paymentType cannot be NULL");
            return;
        }

        String strCurrencyType = CommonUtil.checkStringValue(currencyType, STR_UNKNOWN, "\u8c03\u7528 setPaymentStart\u65f6 currencyType \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strCurrencyType)) {
            XJLog.d(TAG, "setPaymentStart Error: param currencyType cannot be NULL");
            return;
        }
        if (currencyamount <= 0) {
            XJLog.d(TAG, "setPaymentStart Error: param currencyamount cannot <= 0");
            return;
        }

        // These keys use mixed case ("_transactionId", "_currencyAmount") and keep the amount as a
        // float, whereas setPayment uses lowercase keys and string values.
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("_transactionId", strTransactionId);
        extra.put("_paymentType", strPaymenttype);
        extra.put("_currencytype", strCurrencyType);
        extra.put("_currencyAmount", currencyamount);
        setEvent("paymentStart", extra);
    }

    /**
     * Reports a completed payment.
     *
     * @param transactionId  transaction id
     * @param paymentType    payment type
     * @param currencyType   currency code, e.g. CNY
     * @param currencyamount amount
     */
    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyamount) {
        if (mContext == null) {
            XJLog.d(TAG, "setPayment Error: Null context! Did you call the method 'initWithKeyAndChannelId'?");
            return;
        }
        String strTransactionId = CommonUtil.checkStringValue(transactionId, STR_UNKNOWN, "\u8c03\u7528 setPayment\u65f6 transactionId \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strTransactionId)) {
            XJLog.d(TAG, "setPayment Error: param transactionId cannot be NULL");
            return;
        }

        String strPaymenttype = CommonUtil.checkStringValue(paymentType, STR_UNKNOWN, "\u8c03\u7528 setPayment\u65f6 paymentType \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strPaymenttype)) {
            XJLog.d(TAG, "setPayment Error: param paymentType cannot be NULL");
            return;
        }

        String strCurrencyType = CommonUtil.checkStringValue(currencyType, STR_UNKNOWN, "\u8c03\u7528 setPayment\u65f6 currencyType \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strCurrencyType)) {
            XJLog.d(TAG, "setPayment Error:param  currencyType cannot be NULL");
            return;
        }

        if (currencyamount <= 0) {
            XJLog.d(TAG, "setPayment Error: param currencyAmount cannot <= 0");
            return;
        }

        Map<String, Object> contextData = new HashMap<String, Object>();
        contextData.put("_transactionid", strTransactionId);
        contextData.put("_paymenttype", strPaymenttype);
        contextData.put("_currencytype", strCurrencyType);
        // String concatenation turns the float into text, so 9.9f is sent as "9.9".
        contextData.put("_currencyamount", "" + currencyamount);
        contextData.put("_virtualcoinamount", "" + 0);
        setEvent("payment", contextData);
    }

    /**
     * Reports a placed order.
     *
     * @param transactionId  transaction id
     * @param currencyType   currency code, e.g. CNY
     * @param currencyAmount amount
     */
    public static void setOrder(String transactionId, String currencyType, float currencyAmount) {

        // Unlike the payment methods, this one checks no context or app id; only the arguments are
        // validated.
        String strTransactionId = CommonUtil.checkStringValue(transactionId, STR_UNKNOWN, "\u8c03\u7528 setOrder\u65f6 transactionId \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strTransactionId)) {
            XJLog.d(TAG, "setOrder Error: param transactionId cannot be NULL");
            return;
        }

        // Of the three values, only the transaction id and currency type are required; the amount
        // must also be above zero.
        String strCurrencyType = CommonUtil.checkStringValue(currencyType, STR_UNKNOWN, "\u8c03\u7528 setPayment\u65f6 paymentType \u4e3a\u7a7a");
        if (STR_UNKNOWN.equals(strCurrencyType)) {
            XJLog.d(TAG, "setOrder Error: param currencyType cannot be NULL");
            return;
        }

        if (currencyAmount <= 0) {
            XJLog.d(TAG, "setOrder Error: param currencyAmount cannot <= 0");
            return;
        }

        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("_transactionid", transactionId);
        extras.put("_currencytype", strCurrencyType);
        extras.put("_currencyamount", currencyAmount);
        setEvent("order", extras);
    }

    /**
     * Reports a custom event.
     *
     * @param event event name
     */
    public static void setEvent(String event) {
        // Sends the event with no extra data.
        setEvent(event, (Map<String, Object>) null);
    }

    /**
     * Reports a custom event.
     *
     * @param event event name
     * @param extra extra data for the event
     */
    public static void setEvent(String event, Map<String, Object> extra) {
        // Custom events and most business events end up here. This method checks no context; the
        // callers that need one check it first.
        RemoteDatabaseHelper.doPost(mContext, event, extra);
    }

    /**
     * Reports a custom event.
     *
     * @param event    event name
     * @param jsonData extra data as a JSON string
     */
    public static void setEventJsonString(String event, String jsonData) {
        // Invalid JSON prints a stack trace and sends nothing.
        try {
            JSONObject json = new JSONObject(jsonData);
            setEvent(event, jsonToMap(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a shallow copy of the top-level keys. For {"a":1,"b":{"c":2}} the map gets a→1 and
     * b→the nested JSONObject unchanged.
     */
    private static Map<String, Object> jsonToMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        Iterator<String> it = json.keys();
        Object v = null;
        String key;
        try {
            while (it.hasNext()) {
                key = (String) it.next();
                v = json.get(key);
                map.put(key, v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Shuts down the tracking module.
     */
    public static void exitSdk() {
        // The flag resets immediately, so init can run again even before the delayed cleanup below
        // has finished.
        isSDKInited = false;
        CommonUtil.sendGyroDataAndRelease();
        CommonUtil.sendEleDataAndRelease();
        // Pending server-time messages are dropped so that none are handled after exit.
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        // After 500 ms on the tracking work handler, this clears its queued tasks, stops screen
        // updates, removes the home watcher, cancels the timer and finally clears mContext.
        CalviRaWorkHandler.getInstance(CalviRaConst.BusinessType.Tracking).postRunnableWithDelaySafely(new Runnable() {
            @Override
            public void run() {
                CalviRaWorkHandler.getInstance(CalviRaConst.BusinessType.Tracking).clearTasks();
                CalviRaScreenObserver.getInstance(CalviRaConst.BusinessType.Tracking).stopScreenStateUpdate(mContext);
                // Below API 14 only the receiver is unregistered. On newer versions the watcher
                // thread is stopped, and only that branch sets isSdkExit.
                if (Build.VERSION.SDK_INT < 14 && homeBtnReceiver != null) {
                    mContext.unregisterReceiver(homeBtnReceiver);
                    homeBtnReceiver = null;
                } else if (catchHomeBtnThread != null) {
                    catchHomeBtnThread.interrupt();
                    catchHomeBtnThread.close();
                    CalviRaConst.isSdkExit = true;
                    catchHomeBtnThread = null;
                }
                // With the timer nulled, a later startHeartBeat builds a fresh one.
                if (heartBeatTimer != null) {
                    heartBeatTimer.cancel();
                    heartBeatTimer = null;
                }
                homeBtnReceiver = null;
                // From here on, every method with a context check logs and returns until init runs
                // again.
                mContext = null;
            }
        }, 500);
    }

    /**
     * Registers a receiver that catches home and recent-apps presses.
     */
    private static void sdkListenerHomeBtn() {
        // Any earlier receiver is unregistered before the new one is registered, so only one is
        // active at a time.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (homeBtnReceiver != null) {
            mContext.unregisterReceiver(homeBtnReceiver);
        }
        homeBtnReceiver = new HomeBtnBroadcastReceiver1();
        mContext.registerReceiver(homeBtnReceiver, filter);
    }

    /**
     * Home button receiver used below Android 4.0.
     */
    private static class HomeBtnBroadcastReceiver1 extends BroadcastReceiver {
        private String action = null;
        final String SYSTEM_HOME_KEY = "homekey";
        final String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();

            // The event is handled only while the app is in the foreground. The "homekey" reason
            // stops the heartbeat, "recentapps" only logs, and any other reason is ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && CommonUtil.isAppOnForeground(mContext)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        CommonUtil.printLog(TAG, "=========== pressed home button ===========");
                        XJTracking.stopHeartBeat();
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                        CommonUtil.printLog(TAG, "=========== long pressed home button ===========");
                    }
                }
            }
        }
    }

    /**
     * Resends records that failed to upload, up to the given count per run.
     */
    private static void sendFailureRecord(int dbRecordNum) {
        // Runs on the Timer thread. It reads up to dbRecordNum stored records and hands them to
        // dbHandler, with the count in arg1 and the records as obj, so the upload happens on the
        // main thread.
        XJLog.d(TAG, "\u53d1\u9001\u5931\u8d25\u7684\u6570\u636e");
        try {

            CalviRaDatabaseUtil.QueryData queryData = LocalDatabaseHelper.queryRecordFromDatabase(mContext, dbRecordNum);
            // A null result or an empty id list only logs, and nothing is sent.
            if ((queryData != null) && (queryData.idList != null) && (queryData.idList.size() != 0)) {
                dbHandler.sendMessage(dbHandler.obtainMessage(1, dbRecordNum, 0, queryData));
            } else {
                XJLog.d(TAG, "There is no more data need to resend.");
            }
        } catch (Exception e) {
            CommonUtil.printLog(TAG, "sendFailureRecord!" + e.getMessage());
        }
    }

    /**
     * Starts the heartbeat that periodically resends failed records.
     */
    public static void startHeartBeat(final Context context) {
        // mContext is replaced before the null check. A null argument therefore clears it and
        // returns without starting a heartbeat.
        mContext = context;
        if (mContext == null) {
            return;
        }

        // stopHeartBeat cancels and nulls both the timer and the task, so a new daemon Timer and a
        // new task are built on every start.
        stopHeartBeat();
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer(true);
        } else {
            heartBeatTimer.cancel();
            heartBeatTimer = new Timer(true);
        }
        if (heartBeatTask == null) {
            heartBeatTask = new TimerTask() {
                public void run() {
                    sendFailureRecord(20);
                }
            };
        }
        if (heartBeatTimer != null && heartBeatTask != null) {
            try {
                // The first run comes after 1 s and then one every HEART_BEAT_TIME. In non-debug
                // mode that gives runs at 1 s, 301 s, 601 s, each resending up to 20 records.
                // Scheduling errors are ignored.
                heartBeatTimer.schedule(heartBeatTask, 1000, HEART_BEAT_TIME);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops the heartbeat.
     */
    public static void stopHeartBeat() {
        // Repeat calls only log, because both fields are already null after the first call.
        CommonUtil.printLog(TAG, "=============\u505c\u4e0b\u6765\u4e86===========");
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }
    }

    /**
     * Turns debug mode on or off.
     *
     * @param isDebugMode true for debug mode
     */
    public static void setDebugMode(boolean isDebugMode) {
        // The flag is shared with other readers, but HEART_BEAT_TIME keeps the value fixed at
        // class load.
        CalviRaConst.debugMode = isDebugMode;
    }

    /**
     * Reports an ad impression.
     *
     * @param adPlatform ad platform
     * @param _adId      ad slot id
     * @param fill       fill value
     */
    public static void setAdShow(String adPlatform, String _adId, String fill) {
        // The first failing check picks the message, which is then logged at info level. A passing
        // call returns before reaching the log. fill is never checked and may be null or empty.
        String errorMsg;
        if (mContext == null) {
            errorMsg = "setAdShow Error: Null context! Did you call the method 'initWithKeyAndChannelId'?";
        } else if (!CommonUtil.checkAppid(CalviRaConst.trackingCloudAppId)) {
            errorMsg = "setAdShow Error: Invalid appKey! Did you call the method 'initWithKeyAndChannelId'?";
        } else if (TextUtils.isEmpty(adPlatform)) {
            errorMsg = "setAdShow Error: adPlatform cannot be NULL";
        } else if (TextUtils.isEmpty(_adId)) {
            errorMsg = "setAdShow Error: adId cannot be NULL";
        } else {
            try {
                Map<String, Object> contextData = new HashMap<String, Object>();
                contextData.put("_adPlatform", adPlatform);
                contextData.put("_adId", _adId);
                contextData.put("_fill", fill);
                // Any exception while building or sending is swallowed, and the method still
                // returns without logging.
                setEvent("adshow", contextData);
            } catch (Exception ex) {
            }
            return;
        }
        XJLog.i(TAG, errorMsg);
    }

    /**
     * Reports an ad click.
     *
     * @param adPlatform ad platform
     * @param _adId      ad slot id
     */
    public static void setAdClick(String adPlatform, String _adId) {
        // Works like setAdShow but sends no fill value; only the platform and ad id are required.
        String errorMsg;
        if (mContext == null) {
            errorMsg = "setAdClick Error: Null context! Did you call the method 'initWithKeyAndChannelId'?";
        } else if (!CommonUtil.checkAppid(CalviRaConst.trackingCloudAppId)) {
            errorMsg = "setAdClick Error: Invalid appKey! Did you call the method 'initWithKeyAndChannelId'?";
        } else if (TextUtils.isEmpty(adPlatform)) {
            errorMsg = "setAdClick Error: adPlatform cannot be NULL";
        } else if (TextUtils.isEmpty(_adId)) {
            errorMsg = "setAdClick Error: adId cannot be NULL";
        } else {
            try {
                Map<String, Object> contextData = new HashMap<String, Object>();
                contextData.put("_adPlatform", adPlatform);
                contextData.put("_adId", _adId);
                setEvent("adclick", contextData);
            } catch (Exception ex) {
            }
            return;
        }
        XJLog.i(TAG, errorMsg);
    }

    /**
     * Reports the app's foreground duration.
     *
     * @param appDuration duration in milliseconds
     */
    public static void setAppDuration(long appDuration) {
        // A base JSON is built only to read its device id and creation timestamp. The session id
        // is the messageDigest of the device id with the timestamp appended, for example "abc"
        // plus 1234 gives the digest of "abc1234".
        String defaultDeviceId = "unknown";
        String event = "appduration";
        try {
            String account = MySPUtil.getString(mContext, KEY_ACCOUNT, defaultDeviceId);
            JSONObject eventJson = null;
            eventJson = DataContextUtil.createBaseJson(mContext, event, account);
            JSONObject contextJson = eventJson.getJSONObject("context");
            String deviceId = contextJson.optString("_deviceid", defaultDeviceId);
            long sessionid = contextJson.optLong("_create_timestamp", System.currentTimeMillis());
            deviceId += sessionid;
            deviceId = CommonUtil.messageDigest(deviceId);
            Map<String, Object> contextData = new HashMap<String, Object>();
            // Integer division turns milliseconds into whole seconds, so 59999 ms is sent as 59.
            contextData.put("_appduration", appDuration / 1000);
            contextData.put("_sessionid", deviceId);
            setEvent("appduration", contextData);
        } catch (Exception ex) {
        }
    }

    /**
     * Reports how long a page was shown.
     *
     * @param pageId     page name, shortened to its last 64 characters
     * @param pageValue duration in milliseconds
     */
    public static void setPageDuration(String pageId, long pageValue) {
        String defaultDeviceId = "unknown";
        String event = "pageduration";
        try {
            // A null pageId throws here and the event is dropped by the catch below.
            String tempPageId = pageId;
            if (tempPageId.length() > 64) {
                // Keeps the last 64 characters, so a 70-character id loses its first 6.
                tempPageId = tempPageId.substring(tempPageId.length() - 64);
            }
            // Unlike setAppDuration, the account is read here without an explicit default.
            String account = MySPUtil.getString(mContext, KEY_ACCOUNT);
            JSONObject eventJson = null;
            eventJson = DataContextUtil.createBaseJson(mContext, event, account);
            JSONObject contextJson = eventJson.getJSONObject("context");
            String deviceId = contextJson.optString("_deviceid", defaultDeviceId);
            long sessionid = contextJson.optLong("_create_timestamp", System.currentTimeMillis());
            deviceId += sessionid;
            deviceId = CommonUtil.messageDigest(deviceId);
            Map<String, Object> contextData = new HashMap<String, Object>();
            contextData.put("_sessionid", deviceId);
            contextData.put("_pageid", tempPageId);
            contextData.put("_pageduration", pageValue / 1000);
            setEvent("pageduration", contextData);
        } catch (Exception ex) {
        }

    }

    /**
     * Stores the name in the shared config as given, with no validation.
     */
    public static void setGameName(String gameName){
        CalviRaConst.gameName = gameName;
    }

}
