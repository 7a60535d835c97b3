/*
 * Request body naming one ad position by pcode, with the rest of the request inherited from
 * BaseRequest.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Asks for the ad of a position code.
 */
public class AdvRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String pcode;

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
