// Plain stand-in for an outside analytics SDK (AppLog): the members the SDK calls, reporting nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
    }

    /**
     * Empty here: the event is dropped, while the real AppLog records it for upload.
     */
    public static void onEventV3(String event, JSONObject params) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onActivityResumed(String name, int hashCode) {
    }

    public static void onActivityPause() {
    }
}
