/*
 * Request parameters for binding a phone number to an account: the user-entered number, a flag for
 * cancelling the binding, and the country or region code, all held as plain strings.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.http.base.BaseRequest;

public class BindPhoneRequest extends BaseRequest {
	
	private static final long serialVersionUID = 3849673087039652155L;
	
	private String phone; //手机号	用户输入号码
	/**
	 * A String rather than a boolean, so the values the server accepts are not fixed by this
	 * class.
	 */
	private String unbind;//是否取消绑定
	private String areaCode;//国家/地区编码

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUnbind() {
		return unbind;
	}

	public void setUnbind(String unbind) {
		this.unbind = unbind;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

}
