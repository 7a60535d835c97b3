/*
 * Carries every field of an order-creation call as a mutable bean on top of the shared base
 * request: payment amount and method, card and voucher details, and the game, server and role the
 * purchase belongs to. Callers fill it through the setters and read it back through the getters.
 * No method validates or derives anything, so each getter returns whatever the matching setter
 * last stored, or the Java default when nothing was set.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 创建订单
 */
@SuppressWarnings("unused")
public class BuildOrderRequest extends BaseRequest {
    private static final long serialVersionUID = 3063832063600908904L;

    /**
     * Held as a whole number, so an unset order reports 0, not null, and a missing amount cannot
     * be told apart from a zero one.
     */
    private long amount;// 购买商品金额
    private String cps;// 渠道
    private String order;// 厂商订单号
    private String productName;// 购买商品名称
    private String extra;// 游戏透传参数

    /**
     * Deduction and card amount are strings, unlike amount, so no arithmetic or range check
     * happens here; whatever text is set is passed on unchanged.
     */
    private String deduction;// 代金券抵扣金额
    private String cardAmount;// 卡金额
    private String cardPwd;// 密码
    private String bank;
    /**
     * Primitive long, so an order without a voucher reads as 0 through getVolumeId.
     */
    private long volumeId;// 优惠券Id
    private String volumeKey;// 优惠券验证码
    private String payMethod;// 支付方式

    private String gameId;// 游戏id
    private String gameName;// 游戏名称
    /**
     * Both companyGamePid and companyGameId carry the same comment, but they are separate fields
     * with separate accessors, so setting one leaves the other null.
     */
    private String companyGamePid;// 厂商游戏id
    private String companyGameId;// 厂商游戏id
    private String loginId;// 用户登录Id
    /**
     * Kept apart from gamersRole even though both describe a role name; each has its own
     * accessors.
     */
    private String name;// 购买游戏虚拟版的昵称（角色名称）
    private String gamersGrade;// 用户等级
    private String gamersRole;//游戏用户角色名称
    private String gamersRoleId;//游戏用户角色Id
    private String serverName;//区服名称
    private String companyServerName;//厂商区服名称
    private String serverNum;// 游戏服务器id
    private String userCount;// 购买用户帐号
    /**
     * The capitalised name is the field that getCompanyOrderNo and setCompanyOrderNo read and
     * write, while order keeps its own value independently.
     */
    private String CompanyOrderNo;// 厂商订单号
    private String orderTypeCode;// 计费方式


    public String getCompanyGameId() {
        return companyGameId;
    }

    public void setCompanyGameId(String companyGameId) {
        this.companyGameId = companyGameId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getCompanyOrderNo() {
        return CompanyOrderNo;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the plain
     * assignment reaches the field without a this qualifier.
     */
    public void setCompanyOrderNo(String companyOrderNo) {
        CompanyOrderNo = companyOrderNo;
    }

    public String getVolumeKey() {
        return volumeKey;
    }

    public void setVolumeKey(String volumeKey) {
        this.volumeKey = volumeKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderTypeCode() {
        return orderTypeCode;
    }

    public void setOrderTypeCode(String orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCps() {
        return cps;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(String cardAmount) {
        this.cardAmount = cardAmount;
    }

    /**
     * Reads cardNum, which is declared further down the class; Java resolves fields regardless of
     * declaration order, so its position does not matter.
     */
    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    public long getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(long volumeId) {
        this.volumeId = volumeId;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Stored as plain text like cardPwd and cardAmount; its accessors are getCardNum and
     * setCardNum above.
     */
    private String cardNum;// 卡号

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getCompanyGamePid() {
        return companyGamePid;
    }

    public void setCompanyGamePid(String companyGamePid) {
        this.companyGamePid = companyGamePid;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCompanyServerName() {
        return companyServerName;
    }

    public void setCompanyServerName(String companyServerName) {
        this.companyServerName = companyServerName;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }
}
