// Plain stand-in for an outside analytics SDK's (AppLog) start settings.
package com.bytedance.applog;

public class InitConfig {

    /**
     * Arguments are ignored here; the real InitConfig keeps them for AppLog.init.
     */
    public InitConfig(String aid, String channel) {
    }

    public void setAppName(String appName) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setLocalTest(boolean localTest) {
    }
}
