/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it records
 * the throwable's text and a stack trace capped at 3000 characters into a map, gives that map to
 * the listener, then passes the exception on to the handler that was installed before.
 */
package com.calvira.sdk.tracking.utils;

import java.util.HashMap;
import java.util.Map;

public class CalviRaExceptionHandler implements Thread.UncaughtExceptionHandler {

	public interface UncaughtExceptionListener {
		public void onUncaughtException(Map<String, Object> params);
	}

	private Thread.UncaughtExceptionHandler exceptionHandler;
	private UncaughtExceptionListener mListener;
	private static CalviRaExceptionHandler mHandler;
	private Map<String, Object> extra;
	private static final int LIMIT_STACK_LEN = 3000;

	private CalviRaExceptionHandler() {
		exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		extra = new HashMap<String, Object>();
		// The previous default is read first, so the chained call in uncaughtException reaches the
		// earlier handler rather than this one.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static void createExceptionHandler(UncaughtExceptionListener listener) {
		if (mHandler == null) {
			mHandler = new CalviRaExceptionHandler();
		}
		// Repeated calls keep the single instance and only replace the listener.
		mHandler.mListener = listener;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		extra.put("_reason", ex.toString());
		StackTraceElement[] stacks = ex.getStackTrace();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < stacks.length; i++) {
			sb.append(stacks[i].toString() + " ");
		}
		// Truncation keeps the leading frames; a 5000-character trace stores only its first 3000
		// characters under "_callback".
		if (sb.length() > LIMIT_STACK_LEN) {
			extra.put("_callback",
					sb.substring(0, LIMIT_STACK_LEN).toString());
		} else {
			extra.put("_callback", sb.toString());
		}
		mListener.onUncaughtException(extra);
		exceptionHandler.uncaughtException(thread, ex);
	}
}
