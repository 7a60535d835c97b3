/*
 * Read-only holder of the app id and refresh token that a token refresh needs, read back through
 * the getters.
 */
package com.calvira.sdk.http.request.login.third;

import java.io.Serializable;

/**
 * Parameters of a WeChat or QQ call.
 */
public class RefreshTokenRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String refreshToken;

    public String getAppId() {
        return appId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
