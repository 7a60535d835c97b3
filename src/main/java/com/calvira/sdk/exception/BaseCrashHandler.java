/*
 * Process-wide singleton, created lazily under the class lock, that chains onto the default
 * uncaught-exception handler. init saves the current default and installs this handler in its
 * place. Each crash is then logged through log4j, with ConfigureLog4J.authLog and the thread's
 * name, before being passed on to the saved handler.
 */
package com.calvira.sdk.exception;

import android.content.Context;

import com.calvira.sdk.util.ConfigureLog4J;

import org.apache.log4j.Logger;

/**
 * Writes an uncaught exception to the SDK's log, then hands it on to the handler that was there before.
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

    private static BaseCrashHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized BaseCrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new BaseCrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Without this check, a second init would save this handler as its own predecessor, and a
        // crash would recurse until the stack overflows.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.getLogger(BaseCrashHandler.class).error(ConfigureLog4J.authLog + " crash in " + thread.getName(), ex);
        // When there was no earlier handler, logging is all that happens.
        if (mDefaultHandler != null) mDefaultHandler.uncaughtException(thread, ex);
    }
}
