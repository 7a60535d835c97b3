/*
 * Third-party token-refresh reply; the Gson annotations map the JSON keys errcode and errmsg onto
 * these fields.
 */
package com.calvira.sdk.http.response.login.third;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

/**
 * A WeChat or QQ reply (plain JSON, no code field).
 */
public class RefreshTokenResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a reply without errcode reads 0.
     */
    @SerializedName("errcode")
    private int errCode;
    @SerializedName("errmsg")
    private String message;

    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }
}
