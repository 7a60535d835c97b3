/*
 * Response type that adds nothing to BaseResponse except its own serialization version id.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.http.base.BaseResponse;

public class ActivationNumResponse extends BaseResponse {

    private static final long serialVersionUID = 3424983755546360920L;

}
