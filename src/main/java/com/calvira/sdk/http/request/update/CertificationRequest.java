/*
 * Request body for real-name certification: the person's real name and id number, plus checkType
 * and loginNames sent as given; every field is write-only here.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Real-name certification of an account.
 */
public class CertificationRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String realName;
    private String idCode;
    private String checkType;
    private String loginNames;

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setLoginNames(String loginNames) {
        this.loginNames = loginNames;
    }
}
