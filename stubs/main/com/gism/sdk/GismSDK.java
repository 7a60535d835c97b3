// Plain stand-in for an outside ad-tracking SDK (GISM): the members the SDK calls, reporting nothing.
package com.gism.sdk;

public class GismSDK {

    public static void init(GismConfig config) {
    }

    public static void debug() {
    }

    public static void onLaunchApp() {
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
    }
}
