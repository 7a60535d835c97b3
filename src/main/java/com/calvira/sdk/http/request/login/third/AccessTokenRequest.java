/*
 * Read-only holder of the four parameters of an access-token exchange: app id, secret, the
 * authorization code and the grant type, read back through the getters.
 */
package com.calvira.sdk.http.request.login.third;

import java.io.Serializable;

/**
 * Parameters of a WeChat or QQ call.
 */
public class AccessTokenRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String secret;
    private String code;
    private String grantType;

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }

    public String getCode() {
        return code;
    }

    public String getGrantType() {
        return grantType;
    }
}
