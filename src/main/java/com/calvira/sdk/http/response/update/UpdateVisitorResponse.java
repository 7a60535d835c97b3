/*
 * Server reply that adds nothing to BaseResponse: only code and msg are read.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.http.base.BaseResponse;

/**
 * Result of upgrading a visitor account.
 */
public class UpdateVisitorResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

}
