/*
 * Relays screen-on, screen-off and unlock broadcasts to a ScreenStateListener, with one observer
 * per BusinessType kept in a static map. A caller gets its observer from getInstance, calls
 * requestScreenStateUpdate to register the receiver once, and later calls stopScreenStateUpdate
 * with the same Context. That call unregisters the receiver and drops the observer from the map,
 * so the next getInstance for that type builds a new one.
 */
package com.calvira.sdk.tracking.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calvira.sdk.tracking.common.CalviRaConst;

import java.util.concurrent.ConcurrentHashMap;

public class CalviRaScreenObserver
{

	private CalviRaConst.BusinessType mType;
	private static ConcurrentHashMap<CalviRaConst.BusinessType,CalviRaScreenObserver> sObservers=new ConcurrentHashMap<>();
	private IntentFilter mFilter;
	private CalviRaScreenObserver(CalviRaConst.BusinessType type)
	{
		mFilter = new IntentFilter();

		mType=type;
		mFilter.addAction(Intent.ACTION_SCREEN_ON); //开屏
		mFilter.addAction(Intent.ACTION_SCREEN_OFF); //锁屏
		mFilter.addAction(Intent.ACTION_USER_PRESENT); //解锁
	}

	public static CalviRaScreenObserver getInstance(CalviRaConst.BusinessType type){
		// Locking the map makes the check and put one step among getInstance calls, so concurrent
		// first calls for one type share an observer.
		synchronized (sObservers){
			if(!sObservers.containsKey(type)){
				CalviRaScreenObserver observer=new CalviRaScreenObserver(type);
				sObservers.put(type,observer);
			}

		}
		return  sObservers.get(type);
	}

	/**
	 * screen状态广播接收者
	 *
	 */
	private ScreenBroadcastReceiver mScreenReceiver;

	private class ScreenBroadcastReceiver extends BroadcastReceiver
	{
		private String action = null;
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) // 开屏
			{
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) // 锁屏
			{
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) // 解锁
			{
				mScreenStateListener.onScreenUnlock();
			}

		}

	}

	private ScreenStateListener mScreenStateListener;

	public void requestScreenStateUpdate(Context c, ScreenStateListener listener)
	{
		// The listener is replaced on every call but the receiver is registered only once, so a
		// later call redirects events to the new listener without registering again.
		mScreenStateListener = listener;
		try{
			if(c!=null&&mScreenReceiver==null){
				mScreenReceiver=new ScreenBroadcastReceiver();
				// Screen on and off broadcasts reach only receivers registered at runtime like
				// this, not ones declared in the manifest.
				c.registerReceiver(mScreenReceiver, mFilter);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void stopScreenStateUpdate(Context c)
	{
		try
		{
			if(c!=null&&mScreenReceiver!=null){
				c.unregisterReceiver(mScreenReceiver);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		mScreenReceiver = null;
		// After removal getInstance returns a fresh observer for this type; unregisterReceiver
		// throws for a Context that did not register, which the catch above only prints.
		sObservers.remove(mType);
	}

	public interface ScreenStateListener
	{
		// 返回给调用者屏幕状态信息
		public void onScreenOn();

		public void onScreenOff();

		public void onScreenUnlock();
	}

}
