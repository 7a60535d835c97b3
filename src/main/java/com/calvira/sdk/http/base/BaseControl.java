/*
 * Base class for request controllers. It holds the context, the request object, an optional
 * loading message, the ActionCallBack and the current BaseAsyncTask. Subclasses start a request in
 * onPost and stop it in cancel. cancelTask cancels the previous task only while it has not
 * finished, so a new request first drops one still in flight.
 */
package com.calvira.sdk.http.base;

import android.content.Context;
import android.os.AsyncTask;

import com.calvira.sdk.callback.ActionCallBack;

public abstract class BaseControl<T> {

    public Context mContext;
    protected String tipMsg;
    protected T request;
    /**
     * Replaced by each onPost call; null until the first one.
     */
    protected BaseAsyncTask<?> mBaseAsyncTask;
    protected ActionCallBack callBack;

    public BaseControl(Context mContext, T request) {
        // All three constructors throw IllegalArgumentException when the context equals its own
        // application context, so callers must pass some other context.
        if (mContext.getClass().equals("Application")
                || mContext.equals(mContext.getApplicationContext())) {
            throw new IllegalArgumentException(
                    "BaseControl of Context can't be ApplicationContext!!!");
        }
        this.mContext = mContext;
        this.request = request;
    }

    public BaseControl(Context mContext, T request, String tipMsg, ActionCallBack callBack) {
        if (mContext.getClass().equals("Application")
                || mContext.equals(mContext.getApplicationContext())) {
            throw new IllegalArgumentException(
                    "BaseControl of Context can't be ApplicationContext!!!");
        }
        this.mContext = mContext;
        this.request = request;
        this.callBack = callBack;
        this.tipMsg = tipMsg;
    }

    public ActionCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ActionCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * This constructor leaves callBack null until setCallBack is called.
     */
    public BaseControl(Context mContext, T request, String tipMsg) {
        if (mContext.getClass().equals("Application")
                || mContext.equals(mContext.getApplicationContext())) {
            throw new IllegalArgumentException(
                    "BaseControl of Context can't be ApplicationContext!!!");
        }
        this.mContext = mContext;
        this.request = request;
        this.tipMsg = tipMsg;
    }

    public abstract void onPost();

    public void cancelTask() {
        // A FINISHED task is left alone; a PENDING or RUNNING one is cancelled through onCancel,
        // which also closes its loading dialog.
        if (mBaseAsyncTask != null
                && mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mBaseAsyncTask.onCancel();
        }
    }

    public abstract void cancel();

}
