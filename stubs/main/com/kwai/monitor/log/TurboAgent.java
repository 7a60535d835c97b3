// Plain stand-in for an outside ad-tracking SDK (Kuaishou TurboAgent): the members the SDK calls, reporting nothing.
package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;

public class TurboAgent {

    public static void init(TurboConfig config) {
    }

    public static void registerOAIDListener(Context context, OAIDListener listener) {
    }

    public static void onRegister() {
    }

    public static void onAppActive() {
    }

    public static void onGameUpgradeRole(int level) {
    }

    public static void onGameCreateRole(String role) {
    }

    public static void onOrderSubmit(int amount) {
    }

    public static void onPay(long amount) {
    }

    public static void onPageResume(Activity activity) {
    }

    public static void onPagePause(Activity activity) {
    }
}
