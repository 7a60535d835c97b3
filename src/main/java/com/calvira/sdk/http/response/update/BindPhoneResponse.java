/*
 * Server reply that adds nothing to BaseResponse: only code and msg matter.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.http.base.BaseResponse;

/**
 * Result of binding a phone.
 */
public class BindPhoneResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

}
