/*
 * Ties the heartbeat to the screen. Unlocking restarts it and turning the screen off stops it,
 * each only when the app is in the foreground at that moment; screen-on only logs.
 */
package com.calvira.sdk.tracking.sdk;

import com.calvira.sdk.tracking.common.CommonUtil;
import com.calvira.sdk.tracking.utils.CalviRaScreenObserver;

public class ScreenStateListener implements CalviRaScreenObserver.ScreenStateListener {

	@Override
	public void onScreenUnlock() {
		CommonUtil.printLog("TrackingIO", "=======onScreenUnlock======");
		if (CommonUtil.isAppOnForeground(XJTracking.mContext)) {
			XJTracking.startHeartBeat(XJTracking.mContext);
		}
	}

	@Override
	public void onScreenOn() {
		CommonUtil.printLog("TrackingIO", "=======onScreenOn======");
	}

	@Override
	public void onScreenOff() {
		CommonUtil.printLog("TrackingIO", "=======onScreenOff======");
		if (CommonUtil.isAppOnForeground(XJTracking.mContext)) {
			XJTracking.stopHeartBeat();
		}
	}

}
