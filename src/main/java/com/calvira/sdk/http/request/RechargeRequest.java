/*
 * Bean for a recharge call that holds the coin count, price, pay mode, game id and product name on
 * top of the shared base request, with plain getters and setters and no validation.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 充值请求
 */
@SuppressWarnings("unused")
public class RechargeRequest extends BaseRequest {


    private static final long serialVersionUID = 277092427879952118L;

    /**
     * Both amounts are doubles, so they default to 0.0 when unset and carry binary floating-point
     * rounding; for example, 0.1 + 0.2 is not exactly 0.3.
     */
    private double coin;// 平台币数量
    private double recharge_price;// 商品价格
    private String payMode;// 充值方式
    private String companyGamePid;// 厂商游戏ID
    private String productName;// 商品名

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public double getRecharge_price() {
        return recharge_price;
    }

    public void setRecharge_price(double recharge_price) {
        this.recharge_price = recharge_price;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getCompanyGamePid() {
        return companyGamePid;
    }

    public void setCompanyGamePid(String companyGamePid) {
        this.companyGamePid = companyGamePid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
