// Plain stand-in for an outside ad-tracking SDK's (GDT) action helpers, reporting nothing.
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
    }

    public static void onLogin(String method, boolean success) {
    }

    public static void onCreateRole(String role) {
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency,
                                  int amount, boolean success) {
    }
}
