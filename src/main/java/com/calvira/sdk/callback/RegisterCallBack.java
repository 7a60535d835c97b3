/*
 * Success passes the new account's UserInfo; failure passes nothing.
 */
package com.calvira.sdk.callback;

import com.calvira.sdk.entity.UserInfo;

/**
 * Result of a registration.
 */
public interface RegisterCallBack {

    void onRegisterSuccess(UserInfo userInfo);

    void onRegisterFail();
}
