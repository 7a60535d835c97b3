/*
 * Request body carrying one order number on top of the shared BaseRequest fields; the number is
 * write-only here.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * Asks whether an order is paid.
 */
public class OrderNoRequest extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
