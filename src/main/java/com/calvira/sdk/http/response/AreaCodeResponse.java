/*
 * Response whose data is a list of DictArea entries; the list is stored and returned as given, not
 * copied.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.entity.DictArea;
import com.calvira.sdk.http.base.BaseResponse;

import java.util.List;

public class AreaCodeResponse extends BaseResponse {
	private List<DictArea> data;

	public List<DictArea> getData() {
		return data;
	}

	public void setData(List<DictArea> data) {
		this.data = data;
	}

}
