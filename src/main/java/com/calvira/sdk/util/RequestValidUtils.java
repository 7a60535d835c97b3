/*
 * Checks a BuildOrderRequest field by field in a fixed order and returns the message for the first
 * check that fails. An empty string means every check passed.
 */
package com.calvira.sdk.util;

import android.text.TextUtils;

import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.util.common.DataTransformUtil;

/**
 * 关于游戏方的参数调用的校验工具
 */
public class RequestValidUtils {


    /**
     * 校验 支付参数是否正确
     * @return error msg
     */
    public static String checkPayParamsValid(BuildOrderRequest payOrderInfo)
    {
        if(TextUtils.isEmpty(payOrderInfo.getUserNo())){
            return "用户ID不得为空";
        }

        if(TextUtils.isEmpty(payOrderInfo.getLoginName())){
            return "用户名不得为空";
        }

        // Only amounts of 0 or below are rejected; an amount of 1 passes.
        if( payOrderInfo.getAmount()<1){
            return "支付金额必须是大于1的整数";
        }

        if(TextUtils.isEmpty(payOrderInfo.getCompanyOrderNo())){
            return "订单号不得为空";
        }

        if(TextUtils.isEmpty(payOrderInfo.getGamersRole())){
            return "角色名称不得为空";
        }

        if(TextUtils.isEmpty(payOrderInfo.getProductName())){
            return "商品名称不得为空";
        }

        if(TextUtils.isEmpty(payOrderInfo.getServerNum())){
            return "游戏区服信息不得为空";
        }

        // extra is limited to 500 by DataTransformUtil.getStringLength's measure. An empty extra
        // passes.
        if(DataTransformUtil.getStringLength(payOrderInfo.getExtra())>500){
            return "扩展信息长度不得大于500";
        }

        // An empty string is the success value, so any non-empty result is an error message to
        // show the game side.
        return "";
    }


}
