/*
 * Read-only holder of the access token and openId that a token check needs, read back through the
 * getters.
 */
package com.calvira.sdk.http.request.login.third;

import java.io.Serializable;

/**
 * Parameters of a WeChat or QQ call.
 */
public class CheckAccessTokenRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
