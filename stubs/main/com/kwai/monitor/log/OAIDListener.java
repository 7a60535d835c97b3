// Plain stand-in for an outside ad-tracking SDK's (Kuaishou TurboAgent) OAID listener.
package com.kwai.monitor.log;

public interface OAIDListener {

    void OnOAIDValid(String oaid);
}
