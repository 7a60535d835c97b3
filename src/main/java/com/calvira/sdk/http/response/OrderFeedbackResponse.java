/*
 * Adds no payload to BaseResponse; only a serialization version id is declared.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.http.base.BaseResponse;

public class OrderFeedbackResponse extends BaseResponse {


    private static final long serialVersionUID = 2130139520054208631L;

}
