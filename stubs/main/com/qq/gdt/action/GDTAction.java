// Plain stand-in for an outside ad-tracking SDK (GDT user actions): the members the SDK calls, reporting nothing.
package com.qq.gdt.action;

import android.app.Application;

import org.json.JSONObject;

public class GDTAction {

    public static void init(Application application, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }
}
