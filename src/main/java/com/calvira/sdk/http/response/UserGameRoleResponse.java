/*
 * Declares no payload beyond BaseResponse, only its own serialization version id.
 */
package com.calvira.sdk.http.response;

import com.calvira.sdk.http.base.BaseResponse;

/**
 * 注册游戏角色
 */
public class UserGameRoleResponse extends BaseResponse {


    private static final long serialVersionUID = -4202258923491480253L;

}
