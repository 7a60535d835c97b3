/*
 * Mutable static values; TimeHandler reads province and city for its events.
 */
package com.calvira.sdk.tracking.utils;

public class MyTest {

	public static String appid = "YOUR_APP_ID";
	public static String province = "福建省";
	public static String city = "福州市";
	public  static boolean test = true;
}
