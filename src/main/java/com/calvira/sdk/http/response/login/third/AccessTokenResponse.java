/*
 * Third-party reply type with no fields of its own, outside the BaseResponse family.
 */
package com.calvira.sdk.http.response.login.third;

import java.io.Serializable;

/**
 * A WeChat or QQ reply (plain JSON, no code field).
 */
public class AccessTokenResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
