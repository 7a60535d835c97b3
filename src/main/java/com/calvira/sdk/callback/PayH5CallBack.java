/*
 * Two-method listener; neither outcome carries an order or a reason.
 */
package com.calvira.sdk.callback;

/**
 * Result of a payment through the pay page.
 */
public interface PayH5CallBack {

    void onPaySuccess();

    void onPayFailed();
}
