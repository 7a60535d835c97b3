// Stand-in for the multi-channel framework's log helper.
package com.vallaria.support.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("vallaria", msg);
    }
}
