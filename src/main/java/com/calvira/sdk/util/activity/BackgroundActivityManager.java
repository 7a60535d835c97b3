/*
 * Counts the app's activities between onStart and onStop and mirrors whether that count is above
 * zero into the shared XJConfig.IS_RUN_FOREGROUND flag. initBackgroundCallBack registers an
 * instance with the Application, and from then on the system drives the two counting callbacks.
 * The other lifecycle callbacks do nothing.
 */
package com.calvira.sdk.util.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calvira.sdk.constant.XJConfig;

/**
 * Keeps XJConfig.IS_RUN_FOREGROUND: true while any of the app's activities is started.
 */
public class BackgroundActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Moving from one activity to another starts the new one before the old one stops, so the
     * count goes 1, 2, 1 and the flag stays true.
     */
    private int startedCount;

    public static void initBackgroundCallBack(Application application) {
        application.registerActivityLifecycleCallbacks(new BackgroundActivityManager());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        XJConfig.IS_RUN_FOREGROUND = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before registration stops without a matching start, and this check
        // keeps the count from going below zero.
        if (startedCount > 0) startedCount--;
        XJConfig.IS_RUN_FOREGROUND = startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
