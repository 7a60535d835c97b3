/*
 * Static helpers that read device and app state for the tracking code. They cover manifest
 * meta-data, network and permission checks, MAC addresses, an install payload and cached vendor OS
 * detection through a system property. The clock offset lives in a static field. Install payloads
 * use whatever offset getTime last stored, or 0 before any call.
 */
package com.calvira.sdk.tracking.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.calvira.sdk.tracking.common.CommonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
	/**
	 * Throws NameNotFoundException only if the app's own package cannot be looked up; a key absent
	 * from the Bundle gives null.
	 */
	public static String getMetaData(Context context, String dataName)
			throws PackageManager.NameNotFoundException {
		String msg;
		ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
		// No meta-data in the manifest gives null.
		msg = appInfo.metaData == null ? null : appInfo.metaData.getString(dataName);
		return msg;
	}

	/**
	 * True for null or the empty string only; a whitespace-only string counts as non-empty.
	 */
	public static boolean isEmpty(String entity) {
		if (entity == null || "".equals(entity)) {
			return true;
		}
		return false;
	}

	/**
	 * Server time minus phone time, in the unit of currentTimeMillis; it keeps its last value when
	 * a parse fails.
	 */
	private static long interval = 0;

	/**
	 * Expects 'time' as a decimal string in milliseconds; for example, server 1000500 and phone
	 * 1000000 give an interval of 500.
	 */
	public static void getTime(JSONObject responseBody, Context context) {
		try {
			String serverTime = responseBody.getString("time");//获取服务器时间
			long myserverTime = Long.parseLong(serverTime);
			long myphoneTime = System.currentTimeMillis();//手机时间
			interval = myserverTime - myphoneTime;//时间差
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when parsing failed, then saving the previous offset; clear() first drops
		// every other key in that file.
		SharedPreferences preferences = context.getSharedPreferences(
				"reyunchannel_interval", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.putLong("interval", interval);
		Log.i("interval", "" + interval);
		editor.commit();

	}

	/**
	 * 检验当前网络状态是否可用
	 * 
	 * @param context
	 *            Context
	 * @return 如果返回为true则代表网络可用，否者代表网络不可用
	 */
	@SuppressLint("MissingPermission")
	public static boolean isNetworkAvailable(Context context) {
		// True as soon as any network reports CONNECTED; false when the service or its list is
		// missing.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Checks whether the app's own package holds the permission; a null context, a missing package
	 * manager or any exception gives false.
	 */
	public static boolean checkPermission(Context context, String permission) {
		boolean result = false;
		if (context == null) return false;

		PackageManager localPackageManager = context.getPackageManager();
		if (null == localPackageManager)
			return false;

		try {
			result = (localPackageManager.checkPermission(permission, context
					.getPackageName()) == PackageManager.PERMISSION_GRANTED);
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static String getMac(Context context) {
		try {
			String permission = "android.permission.ACCESS_WIFI_STATE";
			// Returns 'unknown' when the Wi-Fi state permission is missing, when there is no
			// connection info, or on any exception; otherwise whatever getMacAddress returns,
			// which may be null.
			if (!checkPermission(context, permission)) {
				Log.w("Tracking", "!!!MISSING permission [" + permission + "]");
				return "unknown";
			}
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String macAddress = "unknown";
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
			return macAddress;
		} catch (Exception e) {
			return "unknown";
		}

	}

	/**
	 * Walks every interface and formats each hardware address as uppercase hex pairs joined by
	 * colons, so bytes 0x0A and 0x1B give '0A:1B'. Only an interface named wlan0 is kept; the
	 * result is null when none matches or on any exception.
	 */
	public static String getMac() {
		String strMac = null;
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				if (networkInterface == null) {
					continue;
				}
				byte[] addr = networkInterface.getHardwareAddress();
				if (addr == null || addr.length == 0) {
					continue;
				}
				StringBuilder buf = new StringBuilder();
				for (byte b : addr) {
					buf.append(String.format("%02X:", b));
				}
				// Drops the trailing colon the loop leaves after the last byte.
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String mac = buf.toString();
				if (networkInterface.getName().equals("wlan0")) {
					strMac = mac;
				}
			}
		} catch (Exception e) {
		}
		return strMac;
	}

	/**
	 * Builds an install record: the app id from manifest meta-data, the time corrected by the
	 * stored offset, and the device id nested under 'context'. A lookup or JSON error is printed,
	 * and a partly filled object is returned.
	 */
	private static JSONObject getUserInstallData(Context context) {
		JSONObject info = new JSONObject();
		try {
			info.put("appid", getMetaData(context, "com.reyunchannel.KEY"));
			info.put("what", "install");
			info.put("when", CommonUtil.getTime(interval));
			JSONObject context2 = new JSONObject();
			context2.put("deviceid", CommonUtil.getDeviceID(context));
			info.put("context", context2);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Cached by the first isOsType call; once set, the system property is never read again.
	 */
	private static String mOsType;
	/**
	 * 具体版本号
	 */
	private static String mEmuProName;

	public static boolean isEMUI() {
		return isOsType("EMUI");
	}

	/**
	 * The first call reads the vendor version property. A non-empty value fixes the type to that
	 * vendor's name; otherwise the upper-cased Build.MANUFACTURER is used and the version becomes
	 * 'unknown'. For example, an empty property and manufacturer 'xyz' make isOsType("XYZ") true.
	 */
	public static boolean isOsType(String osType) {
		if (!TextUtils.isEmpty(mOsType)) {
			return mOsType.equals(osType);
		}
		mEmuProName = execGetProp(EMUI_SDK_VERION);
		if (!TextUtils.isEmpty(mEmuProName)) {
			mOsType = "EMUI";
		} else {
			mEmuProName = "unknown";
			mOsType = Build.MANUFACTURER.toUpperCase();
		}
		return mOsType.equals(osType);
	}

	private static final String EMUI_SDK_VERION = "ro.build.version.emui";

	/**
	 * Runs getprop for one property and returns only the first output line; it returns null when
	 * the command cannot start or prints nothing.
	 */
	public static String execGetProp(String prop) {
		BufferedReader bufferedReader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[]{"getprop", prop});
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()), 1024);
			String readLine = bufferedReader.readLine();
			return readLine;
		} catch (IOException e) {
			return null;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Ends the process and closes its other streams.
			if (process != null) {
				process.destroy();
			}
		}
	}
}
