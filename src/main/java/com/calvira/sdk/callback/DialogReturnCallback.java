/*
 * Single-method listener with no arguments, passed in by a caller to learn of the back action.
 */
package com.calvira.sdk.callback;

/**
 * The user went back from an agreement page.
 */
public interface DialogReturnCallback {

    void onBack();
}
