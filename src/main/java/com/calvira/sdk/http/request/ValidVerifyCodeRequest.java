/*
 * Request body pairing a phone with the SMS code the user typed and a keyCode, on top of
 * BaseRequest; all three fields are write-only here.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Checks an SMS code sent to a phone.
 */
public class ValidVerifyCodeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String keyCode;
    private String code;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
