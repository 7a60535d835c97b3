/*
 * Status part of every server reply, extended by the response classes that add a data field; with
 * no setters, code and msg are read-only here.
 */
package com.calvira.sdk.http.base;

import java.io.Serializable;

/**
 * A reply of the SDK's server: code "100" is success, msg says why otherwise.
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
