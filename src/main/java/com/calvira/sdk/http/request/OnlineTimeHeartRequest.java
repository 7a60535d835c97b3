package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 在线时长心跳
 */
@SuppressWarnings("unused")
public class OnlineTimeHeartRequest extends BaseRequest {

}
