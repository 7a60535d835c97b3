// Stand-in for the multi-channel framework's order: the game's payment parameters under a framework order id.
package com.vallaria.bean;

import java.util.UUID;

public class OrderParam {

    private final PayParam payParam;
    private final Object extra;
    private final String mcOrderId = UUID.randomUUID().toString().replace("-", "");

    public OrderParam(PayParam payParam, Object extra) {
        this.payParam = payParam;
        this.extra = extra;
    }

    public PayParam getPayParam() {
        return payParam;
    }

    public String getMcOrderId() {
        return mcOrderId;
    }
}
