/*
 * Request body asking for an SMS code: phone and areaCode address it, while smsCodeStatus and
 * typeId go along as given.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Asks for an SMS code to a phone.
 */
public class VerifyCodeRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String smsCodeStatus;
    /**
     * A primitive int, so a typeId that was never set reads 0 rather than absent.
     */
    private int typeId;
    private String areaCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsCodeStatus(String smsCodeStatus) {
        this.smsCodeStatus = smsCodeStatus;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
