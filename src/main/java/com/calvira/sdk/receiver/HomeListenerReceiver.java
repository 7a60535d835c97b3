/*
 * Lazily created single broadcast receiver. When a close-system-dialogs broadcast carries reason
 * homekey or recentapps, it removes every floating view through FloatWindowManager. It unregisters
 * itself once the app is no longer running or the SDK is not initialized.
 */
package com.calvira.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvira.sdk.manager.FloatWindowManager;
import com.calvira.sdk.util.XJGame;
import com.calvira.sdk.util.common.TelephoneUtil;

public class HomeListenerReceiver extends BroadcastReceiver {

    /**
     * Shared with getInstance and getHomeListenerReceiver; onReceive resets it to null after
     * unregistering, so the next getInstance builds a new receiver.
     */
    private static HomeListenerReceiver homeListenerReceiver = null;

    String SYSTEM_REASON = "reason";
    String SYSTEM_HOME_KEY = "homekey"; // home key
    String SYSTEM_HOME_KEY_LONG = "recentapps"; // long home key

    private HomeListenerReceiver() {
    }

    public static HomeListenerReceiver getInstance() {
        if (homeListenerReceiver == null) {
            homeListenerReceiver = new HomeListenerReceiver();
        }
        return homeListenerReceiver;
    }


    public static HomeListenerReceiver getHomeListenerReceiver() {
        return homeListenerReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // && binds tighter than ||, so this reads (singleton set and package not running) or SDK
        // not initialized; in both cases the receiver is removed from the application context.
        if (homeListenerReceiver != null && !TelephoneUtil.isRunning(context, context.getPackageName())
                || !XJGame.isInited()) {
            context.getApplicationContext().unregisterReceiver(homeListenerReceiver);
            homeListenerReceiver = null;
            return;
        }

        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                //表示按了home键,程序到了后台
                FloatWindowManager.getInstance().releaseAllViews();
            } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                //表示长按home键,手动关闭浮标
                FloatWindowManager.getInstance().releaseAllViews();
            }
        }
    }
}
