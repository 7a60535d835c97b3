/*
 * Wraps a Config entity as the data field of a BaseResponse; the getter returns null until setData
 * has been called.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.entity.Config;
import com.calvira.sdk.http.base.BaseResponse;

/**
 * 配置接口的响应
 * 
 */
public class ConfigResponse extends BaseResponse {

	
	private static final long serialVersionUID = 431058117855379402L;
	
	private Config data;

	public Config getData() {
		return data;
	}

	public void setData(Config data) {
		this.data = data;
	}
}
