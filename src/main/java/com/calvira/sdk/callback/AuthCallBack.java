/*
 * Listener with one method per outcome; neither method carries any detail about the result.
 */
package com.calvira.sdk.callback;

/**
 * Result of authorization (init).
 */
public interface AuthCallBack {

    void onAuthSuccess();

    void onAuthFailed();
}
