/*
 * Adds the Activity to XJActivityManager right after the framework's onCreate and removes it just
 * before the super call in onDestroy, so the manager holds it only between those two points.
 */
package com.calvira.sdk.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.calvira.sdk.manager.XJActivityManager;

/**
 * Base of the SDK's own activities: each is known to XJActivityManager while it lives.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XJActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        XJActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
