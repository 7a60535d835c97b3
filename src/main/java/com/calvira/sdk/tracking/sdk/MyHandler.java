/*
 * Handles any message, whatever its content, by logging a home-press line and calling
 * XJTracking.stopHeartBeat on the looper it was built with.
 */
package com.calvira.sdk.tracking.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvira.sdk.tracking.common.CommonUtil;

public class MyHandler extends Handler {
	public MyHandler(Looper looper) {
		super(looper);
	}
	
	@Override
	public void handleMessage(Message msg) {
		CommonUtil.printLog("TrackingIO", "4.0 Home is Pressed+++++++++++++++++");
		XJTracking.stopHeartBeat();
	}

}
