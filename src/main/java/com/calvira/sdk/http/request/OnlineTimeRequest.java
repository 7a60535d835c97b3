package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 在线时长
 */
@SuppressWarnings("unused")
public class OnlineTimeRequest extends BaseRequest {

}
