package com.calvira.sdk.callback;

/**
 * Slot for a payment listener in CallBackManager.
 */
public interface PayCallBack {
}
