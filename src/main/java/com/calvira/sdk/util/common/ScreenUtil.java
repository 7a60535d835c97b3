/*
 * Converts between dp and pixels, and reads the screen's height and orientation from the context's
 * resources.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen sizes and orientation.
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        // heightPixels follows the current orientation, so in landscape it is the shorter side.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** true when the screen is landscape (horizontal). */
    public static boolean getCurrentOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
