/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvira.sdk.tracking.utils;

public class AppStatisticsUtil {
}
