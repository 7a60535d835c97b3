// Plain stand-in for an outside channel reader (HumeSDK): the APK carries no channel, so it gives none.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
