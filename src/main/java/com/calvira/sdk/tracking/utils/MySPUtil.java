/*
 * Thin wrappers over SharedPreferences opened in mode 0, MODE_PRIVATE. The shorter overloads fall
 * back to the XJ_TRACKING file, and the constants name the values stored there. Reads return the
 * default when a key is absent: '_default_' for the one-key string read, 0 for longs. Writes use
 * commit, which blocks until the value is written and returns whether that succeeded.
 */
package com.calvira.sdk.tracking.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MySPUtil {
	public static final String SP_XML_NAME = "XJ_TRACKING";

	/**
	 * Used as a file name, not a key: TimeHandler reads this file with the app id as the key.
	 */
	public static final String SP_XML_TRACKING_INSTALL = "tracking_install";

	/**
	 * Holds the long that TimeHandler takes from a what-2 message.
	 */
	public static final String SP_TRACKING_INTERVAL = "tracking_interval";
	public static final String SP_TRACKING_BD_ID = "tracking_bd_id";

	public static final String SP_GPS_LON = "gps_lon";
	public static final String SP_GPS_LAT = "gps_lat";

	public static final String SP_DEVICE_ID = "device_id";

	public static final String SP_IMEI = "imei";
	public static final String SP_IMEI_2 = "imei2";
	
	public static final String SP_ACCOUNT = "account";
	

	public static String getString(Context context, String key) {
		return getString(context, key ,"_default_");
	}

	public static String getString(Context context, String key, String defVal) {
		return getString(context, SP_XML_NAME, key ,defVal);
	}

	public static String getString(Context context, String xmlName, String key, String defVal) {
		SharedPreferences preferences = context.getSharedPreferences(xmlName, 0);
		return preferences.getString(key, defVal);
	}

	public static long getLong(Context context, String key) {
		return getLong(context, SP_XML_NAME, key);
	}

	public static long getLong(Context context, String xmlName, String key) {
		return getLong(context, xmlName, key, 0);
	}

	/**
	 * Throws ClassCastException if the key already holds a value of another type.
	 */
	public static long getLong(Context context, String xmlName, String key, long defVal) {
		SharedPreferences preferences = context.getSharedPreferences(xmlName, 0);
		return preferences.getLong(key, defVal);
	}

	public static boolean addLong(Context context, String key, long value) {
		return addLong(context, SP_XML_NAME, key, value);
	}

	public static boolean addLong(Context context, String xmlName, String key, long value) {
		SharedPreferences mysharPreferences = context.getSharedPreferences(xmlName, 0);
		SharedPreferences.Editor myeditor = mysharPreferences.edit();
		myeditor.putLong(key, value);
		boolean isSuccess = myeditor.commit();
		return isSuccess;
	}
	
	public static boolean addString(Context context, String Key, String value) {
		return addString(context, SP_XML_NAME, Key, value);
	}
	/**
	 * Keys already in the file are kept; only this one is replaced.
	 */
	public static boolean addString(Context context, String xmlName, String Key, String value) {
		SharedPreferences mysharPreferences = context.getSharedPreferences(xmlName, 0);
		SharedPreferences.Editor myeditor = mysharPreferences.edit();
		myeditor.putString(Key, value);
		boolean isSuccess = myeditor.commit();
		return isSuccess;
	}
}
