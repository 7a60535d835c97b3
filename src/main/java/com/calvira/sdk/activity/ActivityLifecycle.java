/*
 * Logs every activity lifecycle callback under one tag, together with whether the reporting
 * activity equals the Context given to the constructor. It holds no state besides that context and
 * changes nothing. Each callback only computes the equality and writes an info-level line. The
 * create and save-state callbacks also print their Bundle. Once registered with an Application, it
 * receives these callbacks for every activity in the process.
 */
package com.calvira.sdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

@Deprecated
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared with equals against each activity. When an Activity instance is passed in, isEquals
     * is true only for callbacks about that same instance.
     */
    private Context context;
    private static final  String TAG="MainActivityLifecycle";
    public ActivityLifecycle(Context context){
        this.context = context;
    }

    // 在 onCreate 方法执行后被回调
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        boolean isEquals = activity.equals(context);
        // The Bundle is null on a first creation and non-null when the activity is recreated from
        // saved state.
        Log.i(TAG, "onActivityCreated " + activity + " is Equals = " +isEquals+"\r\n\t\t"+", Bundle = "+ savedInstanceState);

    }

    // 在 onStart 方法执行后被回调
    @Override
    public void onActivityStarted(Activity activity) {
        boolean isEquals = activity.equals(context);
        Log.i(TAG, "onActivityStarted " + activity + " is Equals = " +isEquals);
    }

    // 在 onResume 方法执行后被回调
    @Override
    public void onActivityResumed(Activity activity) {
        boolean isEquals = activity.equals(context);
        Log.i(TAG, "onActivityResumed" + activity + " is Equals = " +isEquals);
    }

    // 在 onPause 方法执行后被回调
    @Override
    public void onActivityPaused(Activity activity) {
        boolean isEquals = activity.equals(context);
        Log.i(TAG, "onActivityPaused is " + activity + " Equals = " +isEquals);
    }

    // 在 onStop 方法执行后被回调
    @Override
    public void onActivityStopped(Activity activity) {
        boolean isEquals = activity.equals(context);
        Log.i(TAG, "onActivityStopped " + activity + " is Equals = " +isEquals);
    }

    // 在 onSaveInstanceState 方法执行后被回调
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        boolean isEquals = activity.equals(context);
        Log.i(TAG, "onActivitySaveInstanceState " + activity + " is Equals = " +isEquals + ", Bundle = "+ outState);
    }

    // 在 onDestroy 方法执行后被回调
    @Override
    public void onActivityDestroyed(Activity activity) {
        boolean isEquals = activity.equals(context);
        Log.i(TAG, "onActivityDestroyed " + activity + " is Equals = " +isEquals);
    }
}
