/*
 * Three outcomes: only success carries the logged-in UserInfo, while failure and cancel carry
 * nothing.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

/**
 * Result of a login.
 */
public interface LoginCallBack {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail();

    void onLoginCancel();
}
