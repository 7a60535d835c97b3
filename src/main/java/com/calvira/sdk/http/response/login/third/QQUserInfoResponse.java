/*
 * Third-party user-info reply: ret is its status number and msg its text, used in place of
 * BaseResponse's code and msg.
 */
package com.calvira.sdk.http.response.login.third;

import java.io.Serializable;

/**
 * A WeChat or QQ reply (plain JSON, no code field).
 */
public class QQUserInfoResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
