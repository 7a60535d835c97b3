// Plain stand-in for an outside analytics SDK's (AppLog) OAID listener.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public String id;
    }
}
