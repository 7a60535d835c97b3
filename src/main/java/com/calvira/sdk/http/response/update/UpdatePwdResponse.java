/*
 * Carries an UpdatePwd entity as its data, the same payload type ResetPwdResponse uses; the field
 * is null until setData is called.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.entity.UpdatePwd;
import com.calvira.sdk.http.base.BaseResponse;

/**
 * 修改密码
 */
public class UpdatePwdResponse extends BaseResponse {

	private static final long serialVersionUID = -6658882776490600957L;
	
	private UpdatePwd data;

	public UpdatePwd getData() {
		return data;
	}

	public void setData(UpdatePwd data) {
		this.data = data;
	}
	
}
