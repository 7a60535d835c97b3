/*
 * Keeps one background worker thread per business type. getInstance creates an instance the first
 * time a type is asked for and caches it in a static map, so later calls for that type return the
 * same object. The post methods queue runnables on that thread's looper, so tasks for one type run
 * one at a time, in the order they were posted. clearTasks drops pending tasks, removes the
 * instance from the map and quits its looper, so the next getInstance for that type starts a fresh
 * thread.
 */
package com.calvira.sdk.tracking.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.calvira.sdk.tracking.common.CalviRaConst;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

public class CalviRaWorkHandler {
	/**
	 * Cache keyed by business type; an entry leaves the map only through clearTasks on the
	 * instance it maps to.
	 */
	private static ConcurrentHashMap<CalviRaConst.BusinessType, CalviRaWorkHandler> sHandlers = new ConcurrentHashMap<CalviRaConst.BusinessType, CalviRaWorkHandler>();
	private Handler mWorkHandler;
	
	private HandlerThread mWorkThread = new HandlerThread("CalviRaWorkHandler");

	/**
	 * Each instance starts its own thread; an instance made with new rather than getInstance is
	 * not put in the cache.
	 */
	public CalviRaWorkHandler() {
		mWorkThread.start();
		// getLooper waits until the thread's looper runs, so every task goes to it, in order.
		mWorkHandler = new Handler(mWorkThread.getLooper());
	}

	public static CalviRaWorkHandler getInstance(CalviRaConst.BusinessType businessType) {		
		// The class lock makes the check and the put one step, so two callers racing for the same
		// type still share one thread.
		synchronized (CalviRaWorkHandler.class) {
			if (sHandlers == null) {
				sHandlers = new ConcurrentHashMap<CalviRaConst.BusinessType, CalviRaWorkHandler>();
			}

			if (!sHandlers.containsKey(businessType)) {
				sHandlers.put(businessType, new CalviRaWorkHandler());
			}

			return sHandlers.get(businessType);
		}
	}

	public void postRunnableSafely(Runnable runnable) {
		// mWorkHandler is set in the constructor; a null one would run the task on a new thread of
		// its own instead.
		if (mWorkHandler == null) {
			new Thread(runnable).start();
			return;
		}
		mWorkHandler.post(runnable);
	}

	public void postRunnableWithDelaySafely(final Runnable runnable,
			final long delayMillis) {
		// Without a handler, a throwaway thread sleeps for the delay; if that sleep is
		// interrupted, the runnable still runs at once.
		if (mWorkHandler == null) {
			new Thread() {
				@Override
				public void run() {
					try {
						sleep(delayMillis);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runnable.run();
				}
			}.start();
			return;
		}
		mWorkHandler.postDelayed(runnable, delayMillis);
	}

	public void clearTasks() {
		if (mWorkHandler != null) {
			// A null token removes every pending runnable and message of this handler, delayed
			// ones included.
			mWorkHandler.removeCallbacksAndMessages(null);
			
			try {
				if (sHandlers != null) {
					Enumeration<CalviRaConst.BusinessType> keys = sHandlers.keys();
					while (keys.hasMoreElements()) {
						CalviRaConst.BusinessType key = keys.nextElement();
						CalviRaWorkHandler handler = sHandlers.get(key);
						// Entries are compared by identity, so at most the one key that points at
						// this instance is removed.
						if (handler == this) {
							sHandlers.remove(key);
							break;
						}
					}
				}

				// Quitting ends the worker thread; runnables posted to this instance afterwards
				// are not run.
				mWorkHandler.getLooper().quit();
			} catch (Exception e) {
			}

		}
	}
}
