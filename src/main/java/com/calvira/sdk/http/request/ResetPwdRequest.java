/*
 * Request body adding one phone field to BaseRequest; this class offers only a getter for it.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Resets a password by phone.
 */
public class ResetPwdRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;

    public String getPhone() {
        return phone;
    }
}
