/*
 * Extends the user record with heartbeat, last-modified and creation times for a visitor account.
 * It reuses the parent's copy rules and copies the three extra times only when the source is
 * itself a VisitorUserInfo.
 */
package com.calvira.sdk.entity;

/**
 * 游客用户信息
 *
 */
public class VisitorUserInfo extends UserInfo {

    private static final long serialVersionUID = 3528525511312064185L;

    /**
     * 心跳时间
     */
    private String heartbeat;

    /**
     * 游客最近修改时间
     */
    private String modifierTime;

    /**
     * 游客创建时间
     */
    private String createRegTime;

    public String getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public String getModifierTime() {
        return modifierTime;
    }

    public void setModifierTime(String modifierTime) {
        this.modifierTime = modifierTime;
    }

    public String getCreateRegTime() {
        return createRegTime;
    }

    public void setCreateRegTime(String createRegTime) {
        this.createRegTime = createRegTime;
    }

    public VisitorUserInfo(VisitorUserInfo userInfo, boolean isCopyPasswd) {
        super(userInfo, isCopyPasswd);
        // Runs after the parent copy; String.valueOf turns a null time in the source into the text
        // "null".
        this.modifierTime = String.valueOf(userInfo.getModifierTime());
        this.createRegTime = String.valueOf(userInfo.getCreateRegTime());
        this.heartbeat = String.valueOf(userInfo.getHeartbeat());
    }

    public VisitorUserInfo(UserInfo userInfo, boolean isCopyPassword) {
        // A plain UserInfo source has no visitor times, so heartbeat, modifierTime and
        // createRegTime stay null. When the argument's static type is VisitorUserInfo, Java picks
        // the other constructor instead.
        super(userInfo, isCopyPassword);
    }

    public VisitorUserInfo() {}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
