/*
 * Gathers device, network and process facts on each call, keeping nothing, from Build,
 * Settings.Secure, TelephonyManager, WifiManager, NetworkInterface and ActivityManager. Lookups
 * that can throw, for example for a missing permission, are wrapped so the caller gets "". The
 * interface scans print their exceptions and then also give "". Values come back as text.
 */
package com.calvira.sdk.util.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device facts the requests carry. A fact the system won't give (no permission, no such hardware) is "".
 */
public class TelephoneUtil {

    public static boolean hasHoneycomb() {
        // HONEYCOMB is API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can give null; turning it into "" keeps the result non-null.
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the phone-state permission; the catch
            // turns that, and a missing service, into "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNum(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM may not hold a number, so null is common, and it ends up as "".
            String number = manager.getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context) {
        try {
            // The Wi-Fi service is reached through the application context.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            // Newer Android versions report a fixed placeholder instead of the real address, and
            // it is passed through as it comes.
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** The MAC address of wlan0, read from the network interface. */
    public static String getMacFromHardware() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any letter case, is used; other interfaces
                // and any without a hardware address are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || nif.getHardwareAddress() == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : nif.getHardwareAddress()) {
                    // %02X formats a byte as unsigned, so -85 becomes AB; the bytes 0x02 and 0xAB
                    // give "02:AB:" before the trailing colon is removed.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                // Returns at the first wlan0 found.
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The device's first IPv4 address that is not a loopback one. */
    public static String getNetIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Interfaces and addresses come in system order, so the result can be a Wi-Fi
                    // address or a mobile one; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The Wi-Fi IPv4 address as dotted text. */
    public static String getWifiAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = manager.getConnectionInfo().getIpAddress();
            // The int holds the first octet in its low byte, so 0x0101A8C0 reads as 192.168.1.1.
            // Masking after each shift keeps sign bits out, and with no Wi-Fi connection the int
            // is 0, giving 0.0.0.0.
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProcessId(Context context) {
        // The pid of the calling process, as text.
        return String.valueOf(android.os.Process.myPid());
    }

    /** Whether a process of that package is running. */
    public static boolean isRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A prefix match, so "com.a" also matches "com.ab" and "com.a:remote"; a null process
            // list counts as not running.
            if (process.processName.startsWith(packageName)) return true;
        }
        return false;
    }

    /** The Activity behind a context, or null. */
    public static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; reaching an Application's base
        // context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
