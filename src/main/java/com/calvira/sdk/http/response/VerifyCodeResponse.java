/*
 * Response with a VerifyCode entity as its data; both accessors read and write the same field
 * directly, with no checks on null.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.entity.VerifyCode;
import com.calvira.sdk.http.base.BaseResponse;

/**
 * 获取验证码 接口返回数据
 */
public class VerifyCodeResponse  extends BaseResponse{

	
	
	private static final long serialVersionUID = -2190507391688565390L;
	
	private VerifyCode data;


	public VerifyCode getData() {
		return data;
	}


	public void setData(VerifyCode data) {
		this.data = data;
	}
	
}
