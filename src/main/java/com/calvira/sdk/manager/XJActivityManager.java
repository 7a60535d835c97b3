/*
 * Keeps a locked list of open activities, which register and remove themselves; closeAllActivity
 * finishes every one not already finishing and then empties the list.
 */
package com.calvira.sdk.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own activities that are open, so that a logout or exit can close them all.
 */
public class XJActivityManager {

    private static final XJActivityManager mInstance = new XJActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static XJActivityManager getInstance() {
        return mInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // No duplicate check, and removeActivity drops one occurrence per call.
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void closeAllActivity() {
        // Loops over a copy, so the list can change while finish() runs without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
