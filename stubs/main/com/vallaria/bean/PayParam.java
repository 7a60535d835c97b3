// Stand-in for the multi-channel framework's payment parameters, filled by the game.
package com.vallaria.bean;

public class PayParam {

    private int price;
    private String productName;
    private String roleName;
    private String roleID;
    private String serverID;
    private String serverName;

    public PayParam(int price, String productName, String roleName, String roleID, String serverID, String serverName) {
        this.price = price;
        this.productName = productName;
        this.roleName = roleName;
        this.roleID = roleID;
        this.serverID = serverID;
        this.serverName = serverName;
    }

    public int getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }
}
