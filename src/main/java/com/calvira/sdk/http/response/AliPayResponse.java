/*
 * Response that carries an AliPay entity in its data field on top of BaseResponse; data stays null
 * until setData is called.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.entity.AliPay;
import com.calvira.sdk.http.base.BaseResponse;

public class AliPayResponse extends BaseResponse {
	
	private static final long serialVersionUID = 4317282676688296290L;
	private AliPay data;

	public AliPay getData() {
		return data;
	}

	public void setData(AliPay data) {
		this.data = data;
	}

}
