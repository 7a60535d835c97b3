// Plain stand-in for an outside analytics SDK (Reyun Tracking): the members the SDK calls, reporting nothing.
package com.reyun.tracking.sdk;

import android.app.Application;

public class Tracking {

    public static void setDebugMode(boolean debug) {
    }

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setOrder(String orderId, String currency, float amount) {
    }

    public static void setPayment(String orderId, String type, String currency, float amount) {
    }
}
