package com.calvira.sdk.callback;

/**
 * Slot for a platform-coin listener in CallBackManager.
 */
public interface PlatcoinCallBack {
}
