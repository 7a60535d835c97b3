/*
 * Server reply whose data is a single string, read back through getData.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.http.base.BaseResponse;

/**
 * The pay page's address.
 */
public class WebGameConfigResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }
}
