// Plain stand-in for an outside channel reader (HumeSDK), which reads the channel a packager wrote
// into the APK. This build's APK carries none, so it gives none until a channel is set.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    private static volatile String packagedChannel;

    /** The channel the APK was packaged with; null for none. */
    public static void setChannel(String channel) {
        packagedChannel = channel;
    }

    /**
     * The context is ignored here; the real HumeSDK reads the installed APK through it.
     */
    public static String getChannel(Context context) {
        return packagedChannel;
    }
}
