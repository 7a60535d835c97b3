/*
 * Response whose data is a GetAuthenticationInfo entity; the setter stores the reference as given
 * and the getter returns it, or null if never set.
 */
package com.calvira.sdk.http.response.update;

import com.calvira.sdk.entity.GetAuthenticationInfo;
import com.calvira.sdk.http.base.BaseResponse;

public class CertificationResponse extends BaseResponse {

	private static final long serialVersionUID = 2361923053508062493L;

	private GetAuthenticationInfo data;

	public GetAuthenticationInfo getData() {
		return data;
	}

	public void setData(GetAuthenticationInfo data) {
		this.data = data;
	}
}
