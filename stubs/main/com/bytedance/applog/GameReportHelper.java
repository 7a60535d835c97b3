// Plain stand-in for an outside analytics SDK's (AppLog) game events, reporting nothing.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
    }

    /**
     * Empty here, while the real helper reports the purchase through AppLog.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean success, int amount) {
    }
}
