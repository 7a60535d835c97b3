/*
 * Holds one payment record as String fields filled through setters. Every getter except
 * getOrderEndTime returns its field unchanged. getOrderEndTime reformats the stored time to
 * yyyy-MM-dd HH:mm:ss on each call and leaves the field itself raw.
 */
package com.calvira.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支付/充值流水记录
 */
public class PayRecord implements Serializable {

    private String loginName;
    private String orderNo;
    private String realMoney;
    private String rechargePrice;
    private String gameName;
    /**
     * Stored as received, so serialization sees the original text, not the reformatted one.
     */
    private String orderEndTime;
    private String paymentMethod;
    private String acceptStatus;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getRechargePrice() {
        return rechargePrice;
    }

    public void setRechargePrice(String rechargePrice) {
        this.rechargePrice = rechargePrice;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getOrderEndTime() {
        // TextUtils.isEmpty covers both null and empty, so no parse is attempted on those and the
        // value is returned as is.
        if (!TextUtils.isEmpty(orderEndTime)) {
            // A new formatter is created on each call because SimpleDateFormat holds mutable state
            // and is not safe to share across threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Date.parse reads the legacy text forms it accepts, treating a time without a zone as
            // local, and returns epoch milliseconds. format renders that number in the default
            // zone, and unreadable text throws IllegalArgumentException out of this getter.
            return sdf.format(Date.parse(orderEndTime));
        }
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }
}
