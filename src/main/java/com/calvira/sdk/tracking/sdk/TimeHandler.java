/*
 * Runs startup reporting on its looper. A what-2 message first stores its obj as the tracking
 * interval. Then, if no install value is stored for the current app id, it sends install and
 * startup events with province and city; otherwise it sends only startup. It then starts the
 * heartbeat.
 */
package com.calvira.sdk.tracking.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvira.sdk.tracking.common.CalviRaConst;
import com.calvira.sdk.tracking.utils.MySPUtil;
import com.calvira.sdk.tracking.utils.MyTest;

import java.util.HashMap;
import java.util.Map;

public class TimeHandler extends Handler{
		
    public TimeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
    	if (XJTracking.mContext == null) {
			return;
		} else {

			if (msg.what == 2) {
				// For what 2, obj must be a boxed Long, or this cast throws.
				long interval = (long)msg.obj;
				MySPUtil.addLong(XJTracking.mContext, MySPUtil.SP_TRACKING_INTERVAL, interval);
			}
			String isInstall = MySPUtil.getString(XJTracking.mContext, MySPUtil.SP_XML_TRACKING_INSTALL, CalviRaConst.trackingCloudAppId, "_default_");
			if (isInstall.equals("_default_")) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("_province", MyTest.province);
				params.put("_city", MyTest.city);
				XJTracking.setEvent("install", params);
				XJTracking.setEvent("startup", params);
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				XJTracking.setEvent("startup", params);
			}

			XJTracking.startHeartBeat(XJTracking.mContext);
		}
    }
}
