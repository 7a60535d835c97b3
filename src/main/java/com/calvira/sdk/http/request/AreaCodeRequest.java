/*
 * Request object that extends the shared base request with one area code value.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 地区编码
 */
@SuppressWarnings("unused")
public class AreaCodeRequest extends BaseRequest {

    private String areaCode;

}
