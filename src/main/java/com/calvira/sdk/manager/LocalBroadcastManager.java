/*
 * Keeps receivers and their filters in two parallel lists and, on sendBroadcast, posts onReceive
 * to the main looper for each receiver whose filter holds the intent's action. Registration,
 * removal and sending share the instance lock, and every receiver is handed the application
 * context the instance was built with.
 */
package com.calvira.sdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts inside the app between the SDK's dialogs and controls, delivered on the main thread.
 */
public class LocalBroadcastManager {

    private static LocalBroadcastManager mInstance;
    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Index i here belongs with index i in filters, so the two lists must always change together.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        mAppContext = appContext;
    }

    /** One per application. */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context replaces the instance, and receivers registered on the
        // old one stay with it.
        if (mInstance == null || mInstance.mAppContext != appContext) {
            mInstance = new LocalBroadcastManager(appContext);
        }
        return mInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // No duplicate check: a receiver registered twice gets each matching intent twice.
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        int index;
        // Loops until indexOf finds none, so every registration of the receiver goes, each with
        // the filter at the same index.
        while ((index = receivers.indexOf(receiver)) >= 0) {
            receivers.remove(index);
            filters.remove(index);
        }
    }

    /** Hands the intent to every receiver whose filter has its action. */
    public synchronized void sendBroadcast(final Intent intent) {
        for (int i = 0; i < receivers.size(); i++) {
            // Only the action is matched; the filter's categories, data and type are not looked
            // at.
            if (!filters.get(i).hasAction(intent.getAction())) continue;
            final BroadcastReceiver receiver = receivers.get(i);
            // Delivery is posted, so it runs later on the main thread even when sent from it, and
            // a receiver removed after this point still gets the intent.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onReceive(mAppContext, intent);
                }
            });
        }
    }
}
