/*
 * Single-method listener with no arguments, so it gives no reason for the refusal.
 */
package com.calvira.sdk.callback;

/**
 * Real-name certification was refused.
 */
public interface CertificationCallBack {

    void onCertificationFailed();
}
