/*
 * Two-method listener that keeps a logout apart from a switch request; neither method passes an
 * account.
 */
package com.calvira.sdk.callback;

/**
 * The account was logged out, or the user asked to switch account.
 */
public interface LogoutAccountCallBack {

    void onLogout();

    void onSwitch();
}
