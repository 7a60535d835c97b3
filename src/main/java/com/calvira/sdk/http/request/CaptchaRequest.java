/*
 * Adds no fields: everything sent comes from BaseRequest.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Checks an action captcha.
 */
public class CaptchaRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

}
