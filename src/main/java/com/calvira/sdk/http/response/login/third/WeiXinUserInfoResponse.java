/*
 * Third-party user-info reply; the Gson annotations map the JSON keys errcode and errmsg onto
 * these fields.
 */
package com.calvira.sdk.http.response.login.third;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

/**
 * A WeChat or QQ reply (plain JSON, no code field).
 */
public class WeiXinUserInfoResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a reply without errcode reads 0.
     */
    @SerializedName("errcode")
    private int errorCode;
    @SerializedName("errmsg")
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
