/*
 * Gathers the tracking module's helpers: input checks for app ids, event maps and string values,
 * device and app facts read from system services, and two samplers. Each sampler starts with a
 * start call, collects readings into a static list under the class lock, and ends with a
 * send-and-release call that unregisters it, hands the joined readings to XJTracking.setEvent and
 * empties the list. The two samplers share sampleContext but are started and released separately.
 */
package com.calvira.sdk.tracking.common;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calvira.sdk.tracking.sdk.XJTracking;
import com.calvira.sdk.util.common.TelephoneUtil;
import com.calvira.sdk.util.security.MD5;

import org.json.JSONObject;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The tracking module's checks, device facts and battery and gyroscope sampling. A fact the system
 * won't give is "unknown".
 */
public class CommonUtil {

    /**
     * Battery levels, growing by one per change broadcast until release; read and cleared only
     * under the class lock.
     */
    private static final List<Integer> batteryLevels = new ArrayList<>();
    /**
     * Gyroscope readings as "x,y,z" strings, capped at 100 by the listener.
     */
    private static final List<String> gyroValues = new ArrayList<>();
    /**
     * Non-null exactly while battery sampling runs; a start call returns at once while it is set.
     */
    private static BroadcastReceiver batteryReceiver;
    /**
     * Non-null exactly while gyroscope sampling runs; a start call returns at once while it is
     * set.
     */
    private static SensorEventListener gyroListener;
    /**
     * Application context shared by both samplers and used again at release to unregister.
     */
    private static Context sampleContext;

    public static boolean isNullOrEmpty(String text) {
        // Whitespace-only text counts as empty, so "  " also fails checkAppid.
        return text == null || text.trim().isEmpty();
    }

    public static boolean checkAppid(String appid) {
        return !isNullOrEmpty(appid);
    }

    /** null when every key of the map may be sent, else the first key that may not (an empty one). */
    public static String checkMapsKey(Map<String, Object> map) {
        if (map == null) return null;
        for (String key : map.keySet()) {
            // String.valueOf turns a null key, which HashMap allows, into the text "null", so a
            // bad key always gives a non-null result.
            if (isNullOrEmpty(key)) return String.valueOf(key);
        }
        return null;
    }

    /** The value, or the default (with the warning logged) when it is empty. */
    public static String checkStringValue(String value, String defaultValue, String warning) {
        if (isNullOrEmpty(value)) {
            printWarningLog(CalviRaConst.TAG, warning);
            return defaultValue;
        }
        return value;
    }

    /**
     * Copies each entry into json, overwriting keys already there; a null value removes that key,
     * and an exception from put, such as for a null key, stops the copy with earlier entries kept.
     */
    public static void addMapToJSONObject(Map<String, Object> map, JSONObject json) throws Exception {
        if (map == null) return;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
    }

    public static void printLog(String tag, String msg) {
        XJLog.d(tag, msg);
    }

    public static void printWarningLog(String tag, String msg) {
        XJLog.w(tag, msg);
    }

    public static boolean checkPermissions(Context context, String permission) {
        // A null context reads as not granted.
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppOnForeground(Context context) {
        if (context == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The app counts as foreground only when the process named like the package has foreground
        // importance; a missing service, list or matching process gives false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** yyyy-MM-dd HH:mm:ss of a millisecond time. */
    public static String getTime(long millis) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe; it uses the device's
        // default time zone, and Locale.CHINA keeps plain ASCII digits whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String getTimeZone() {
        // A zone id such as "Asia/Shanghai", not an offset.
        return TimeZone.getDefault().getID();
    }

    public static String getVersion(Context context) {
        try {
            // Any failure, a null context included, gives unknown; a package without a versionName
            // gives null instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return CalviRaConst.STR_UNKNOWN;
        }
    }

    public static String getPackageName(Context context) {
        return context == null ? CalviRaConst.STR_UNKNOWN : context.getPackageName();
    }

    public static String getProcessName(Context context, int pid) {
        // Unlike most facts here, a missing service, list or pid gives null rather than unknown.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) return null;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) return process.processName;
        }
        return null;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        // An empty or missing operator name becomes unknown.
        return TextUtils.isEmpty(name) ? CalviRaConst.STR_UNKNOWN : name;
    }

    public static boolean isTablet(Context context) {
        // The mask isolates the size class, so large and xlarge screens count as tablets while
        // small and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getImei(Context context) {
        return orUnknown(TelephoneUtil.getIMEI(context));
    }

    public static String getOldImei(Context context) {
        // A saved CalviRaConst.oldImei wins; with none, the current IMEI is read.
        return TextUtils.isEmpty(CalviRaConst.oldImei) ? getImei(context) : CalviRaConst.oldImei;
    }

    /** The second slot's IMEI. */
    public static String getImei2(Context context) {
        try {
            // Index 1 is the second SIM slot; an exception such as a missing phone-state
            // permission gives unknown.
            return orUnknown(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei(1));
        } catch (Exception e) {
            return CalviRaConst.STR_UNKNOWN;
        }
    }

    public static String getImeiID(Context context) {
        try {
            // Same fallback as getImei2: any exception or empty MEID gives unknown.
            return orUnknown(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getMeid());
        } catch (Exception e) {
            return CalviRaConst.STR_UNKNOWN;
        }
    }

    public static String getAndroidId(Context context) {
        return orUnknown(TelephoneUtil.getAndroidId(context));
    }

    /** The IMEI, else the Android id. */
    public static String getDeviceID(Context context) {
        String imei = TelephoneUtil.getIMEI(context);
        // Emptiness is tested on the raw IMEI, so a device without one falls back to the Android
        // id, which may itself be unknown.
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    public static String getPhoneResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width by height in pixels for the current orientation, e.g. "1080*2340" in portrait.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getConnectType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        // Wi-Fi gives "WIFI"; any other type gives the system's type name, such as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }

    /** The ad-click id a launch URL may carry; none is kept here. */
    public static String getTrackingBDId(Context context) {
        return CalviRaConst.STR_UNKNOWN;
    }

    /** The UC and UK ids of the UC browser's channel; none is kept here. */
    public static String getUCID(Context context) {
        return CalviRaConst.STR_UNKNOWN;
    }

    public static String getUKID(Context context) {
        return CalviRaConst.STR_UNKNOWN;
    }

    public static String getIpV6() {
        try {
            // Returns the first IPv6 address that is neither loopback nor link-local, in interface
            // order; a null interface list throws inside the try and ends as unknown.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            printWarningLog(CalviRaConst.TAG, "getIpV6: " + e.getMessage());
        }
        return CalviRaConst.STR_UNKNOWN;
    }

    public static String getScreenBrightness(Context context) {
        // The default -1 comes back as "-1" when the setting is missing.
        return String.valueOf(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    public static String getStreamVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The music stream's volume index, whose maximum varies by device, not a percentage.
        return manager == null ? CalviRaConst.STR_UNKNOWN : String.valueOf(manager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    public static String getLocalMacAddress(Context context) {
        return orUnknown(TelephoneUtil.getLocalMacAddress(context));
    }

    /** From Android 6 on the Wi-Fi service hides the MAC: read it from the interface. */
    public static String getLocalMacAddressForAndroid6() {
        return orUnknown(TelephoneUtil.getMacFromHardware());
    }

    public static String messageDigest(String text) {
        return MD5.getMD5Str(text);
    }

    /** Samples the battery level on each change until sendEleDataAndRelease. */
    public static synchronized void startCheckBatteryHandler(CalviRaConst.BusinessType type, Context context) {
        // A second start while sampling runs is ignored, so one receiver feeds one list.
        if (batteryReceiver != null) return;
        // The application context lets the receiver outlive the caller's activity and be
        // unregistered from the same context at release.
        sampleContext = context.getApplicationContext();
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                synchronized (CommonUtil.class) {
                    // Locks the class like the static synchronized methods, so an add never races
                    // the copy and clear at release; -1 marks a missing level extra.
                    batteryLevels.add(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
                }
            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state at once and the
        // first sample is the level at start.
        sampleContext.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Samples the gyroscope until sendGyroDataAndRelease; nothing on a device without one. */
    public static synchronized void startCheckSensorEvent(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Tested after the sensor lookup, so a device without a gyroscope never sets the listener
        // and sendGyroDataAndRelease then does nothing.
        if (gyroListener != null || gyro == null) return;
        sampleContext = context.getApplicationContext();
        gyroListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                synchronized (CommonUtil.class) {
                    // Caps the list at 100 readings; later events are dropped until release.
                    if (gyroValues.size() < 100) {
                        // Each reading is the three axis values joined by commas, e.g.
                        // "0.01,-0.02,0.0".
                        gyroValues.add(event.values[0] + "," + event.values[1] + "," + event.values[2]);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // SENSOR_DELAY_NORMAL is the slowest of the standard rates.
        manager.registerListener(gyroListener, gyro, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Sends the battery samples as "electricityDataEvent" and stops sampling. */
    public static synchronized void sendEleDataAndRelease() {
        if (batteryReceiver == null) return;
        // sampleContext was set by the start call that set batteryReceiver, so it is non-null
        // here.
        sampleContext.unregisterReceiver(batteryReceiver);
        batteryReceiver = null;
        // Sends a copy, then clears; e.g. levels 80, 79, 79 go out as "_electricity" = "80;79;79",
        // and with no levels no event is sent but sampling still stops.
        sendSamples("electricityDataEvent", "_electricity", new ArrayList<Object>(batteryLevels));
        batteryLevels.clear();
    }

    /** Sends the gyroscope samples as "gyroDataEvent" and stops sampling. */
    public static synchronized void sendGyroDataAndRelease() {
        if (gyroListener == null) return;
        ((SensorManager) sampleContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(gyroListener);
        gyroListener = null;
        // Two readings go out as "_gyro" = "0.01,0.0,0.0;0.02,-0.01,0.0"; the list is cleared even
        // when nothing is sent.
        sendSamples("gyroDataEvent", "_gyro", new ArrayList<Object>(gyroValues));
        gyroValues.clear();
    }

    private static void sendSamples(String event, String key, List<Object> samples) {
        // An empty list sends no event.
        if (samples.isEmpty()) return;
        Map<String, Object> data = new HashMap<>();
        // Samples are joined with ";" through their toString, so a single string carries the whole
        // series.
        data.put(key, TextUtils.join(";", samples));
        XJTracking.setEvent(event, data);
    }

    private static String orUnknown(String value) {
        // Both null and "" become unknown, while whitespace-only text is kept as it is, unlike
        // isNullOrEmpty.
        return TextUtils.isEmpty(value) ? CalviRaConst.STR_UNKNOWN : value;
    }
}
