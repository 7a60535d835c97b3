/*
 * Holds a ValidVerifyCode entity in its data field on top of BaseResponse; the field is null until
 * setData is called.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.entity.ValidVerifyCode;
import com.calvira.sdk.http.base.BaseResponse;

/**
 * 验证的返回参数
 */
public class ValidVerifyCodeResponse extends BaseResponse {
	
	private static final long serialVersionUID = -2902853197724276201L;
	
	private ValidVerifyCode data;

	public ValidVerifyCode getData() {
		return data;
	}

	public void setData(ValidVerifyCode data) {
		this.data = data;
	}

}
