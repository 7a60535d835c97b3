/*
 * Single callback that receives a string status code and an untyped payload, which the receiver
 * casts.
 */
package com.calvira.sdk.callback;

/**
 * Result of a control or dialog action: a status code ("100" is success) and its payload.
 */
public interface ActionCallBack {

    void onActionResult(String code, Object data);
}
