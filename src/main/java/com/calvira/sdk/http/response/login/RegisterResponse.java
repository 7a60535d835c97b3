/*
 * Server reply whose data is the UserInfo of the new user; null when the reply has no data.
 */
package com.calvira.sdk.http.response.login;

import com.calvira.sdk.http.base.BaseResponse;
import com.calvira.sdk.entity.UserInfo;

/**
 * The registered user.
 */
public class RegisterResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }
}
