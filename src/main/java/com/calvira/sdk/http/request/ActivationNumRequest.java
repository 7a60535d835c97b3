/*
 * Request body reporting an app install's activation on top of the shared BaseRequest fields;
 * callers fill it through setters, and only time can be read back.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Activation report: the install's guid, time and device facts.
 */
public class ActivationNumRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as plain text, so it carries whatever format the caller sets.
     */
    private String time;
    private String message;
    private String phone;
    private String systemversion;
    private String ip;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
