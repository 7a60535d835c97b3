/*
 * Two independent switches control the logging helpers. The short-named methods e, i, d, w and out
 * check XJConfig.LOG_SWITCH. When it is on they write to the system log or standard output; when
 * it is off they pass the text to FileUtil.writeCharToLogFile under a per-level name such as
 * "eData". The long-named methods info, debug, warn, error and the ...M variants build a
 * "method:=>message" string and pass it to print. print writes to the system log only while
 * isDebugMode is true and drops the message otherwise.
 */
package com.calvira.sdk.util.common;

import android.text.TextUtils;
import android.util.Log;

import com.calvira.sdk.constant.XJConfig;

/**
 * 日志工具类,用来按需打印日志
 */
public class LogUtil {

    /**
     * 设置统一的Log tag
     */
    public static final String TAG = "XJ_SDK_LOG";

    /**
     * 是否在Debug模式，默认是true
     */
    public static boolean isDebugMode = true;

    /**
     * 日志类型
     */
    enum LogType {
        INFO,
        DEBUG,
        WARN,
        ERROR
    }

    /**
     * 灵活控制输出日志开关，输出内容
     */

    public static void debugOut(String message) {
        if (XJConfig.LOG_SWITCH) {
            System.out.println(TAG + ":  " + message);
        }
    }

    /**
     * Takes any object: string concatenation renders it for standard output, while the file branch
     * calls its toString.
     */
    public static void out(Object message) {
        if (XJConfig.LOG_SWITCH)
            System.out.println(TAG + ":  " + message);
        else {
            FileUtil.writeCharToLogFile("outData", message.toString());
        }

    }

    public static void e(String message) {
        // Null or empty text becomes "", so the log call and the file call always get a non-null
        // string.
        if (TextUtils.isEmpty(message)) message = "";
        if (XJConfig.LOG_SWITCH)
            Log.e(TAG, message);
        else {
            FileUtil.writeCharToLogFile("eData", message);
        }
    }

    public static void i(String message) {
        if (TextUtils.isEmpty(message)) message = "";
        if (XJConfig.LOG_SWITCH)
            Log.i(TAG, message);
        else {
            FileUtil.writeCharToLogFile("iData", message);
        }

    }

    public static void d(String message) {
        if (TextUtils.isEmpty(message)) message = "";
        if (XJConfig.LOG_SWITCH)
            Log.d(TAG, message);
        else {
            FileUtil.writeCharToLogFile("dData", message);
        }
    }

    /**
     * This overload's parameter shadows the class TAG, so the caller's tag is used in the system
     * log; the file branch ignores the tag.
     */
    public static void d(String TAG, String message) {
        if (TextUtils.isEmpty(message)) message = "";
        if (XJConfig.LOG_SWITCH)
            Log.d(TAG, message);
        else {
            FileUtil.writeCharToLogFile("dData", message);
        }
    }

    public static void w(String message) {
        if (TextUtils.isEmpty(message)) message = "";
        if (XJConfig.LOG_SWITCH)
            Log.w(TAG, message);
        else {
            FileUtil.writeCharToLogFile("wData", message);
        }
    }

    public static void info(String message) {
        print(LogType.INFO, message);
    }

    public static void info(String method, String message) {
        // Joins method and message with ":=>". With method "login" and message "ok", the log line
        // is "login:=>ok" under XJ_SDK_LOG.
        print(LogType.INFO, TAG, method + ":=>" + message);
    }

    public static void infoM(String methodName) {
        print(LogType.INFO, TAG, ":=>[Method]" + methodName);
    }

    public static void debug(String message) {
        print(LogType.DEBUG, message);
    }

    public static void debug(String method, String message) {
        print(LogType.DEBUG, TAG, method + ":=>" + message);
    }

    /**
     * Goes through the INFO branch of print, the same as infoM, so the line appears at info level.
     */
    public static void debugM(String methodName) {
        print(LogType.INFO, TAG, ":=>[Method]" + methodName);
    }

    public static void debugM(String tag, String methodName) {
        // The tag argument becomes part of the text, not the log tag. debugM("Pay", "init") logs
        // "Pay:=>[Method]init" under XJ_SDK_LOG.
        print(LogType.INFO, TAG, tag + ":=>[Method]" + methodName);
    }

    public static void warn(String message) {
        print(LogType.WARN, message);
    }

    public static void warn(String method, String message) {
        print(LogType.WARN, TAG, method + ":=>" + message);
    }

    public static void error(String message) {
        print(LogType.ERROR, message);
    }

    public static void error(String method, String message) {
        print(LogType.ERROR, TAG, method + ":=>" + message);
    }

    /**
     * 设置debug模式
     *
     * @param isDebug
     */
    public static void setIsDebugMode(boolean isDebug) {
        // Only print reads this flag; the short-named methods ignore it.
        isDebugMode = isDebug;
    }

    /**
     * 根据日志类型打印日志
     */
    public static void print(LogType logType, String message) {
        print(logType, TAG, message);
    }

    /**
     * The TAG parameter shadows the class constant, so callers of this overload choose the tag.
     * When isDebugMode is false nothing is written anywhere, and unlike the LOG_SWITCH methods
     * there is no fallback to a file.
     */
    public static void print(LogType logType, String TAG, String message) {
        if (isDebugMode) {
            switch (logType) {
                case INFO:
                    if (TextUtils.isEmpty(message)) message = "";
                    Log.i(TAG, message);
                    break;
                case DEBUG:
                    if (TextUtils.isEmpty(message)) message = "";
                    Log.d(TAG, message);
                    break;
                case WARN:
                    if (TextUtils.isEmpty(message)) message = "";
                    Log.w(TAG, message);
                    break;
                case ERROR:
                    if (TextUtils.isEmpty(message)) message = "";
                    Log.e(TAG, message);
                    break;
                default:
                    if (TextUtils.isEmpty(message)) message = "";
                    Log.i(TAG, message);
                    break;
            }
        }
    }
}
