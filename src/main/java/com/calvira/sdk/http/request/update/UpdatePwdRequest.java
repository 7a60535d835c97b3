/*
 * Password change body on top of BaseRequest: both password fields can be set and read back, while
 * phone is write-only; nothing here checks that the fields a path needs are filled.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Sets a new password, by the old one or by a checked phone.
 */
public class UpdatePwdRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String loginPwd;
    private String newLoginPwd;
    private String phone;

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getNewLoginPwd() {
        return newLoginPwd;
    }

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
