/*
 * Adds no fields to BaseRequest; the only member declared here is a serialization version id.
 */
package com.calvira.sdk.http.request.update;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 修改游客账户信息请求参数
 */
public class UpdateVisitorRequest extends BaseRequest {


	private static final long serialVersionUID = 6373892767433447449L;
    
}
