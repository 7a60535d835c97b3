// Stand-in for the multi-channel framework's role report, filled by the game.
package com.vallaria.bean;

public class RoleParam {

    private String type;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int serverId;
    private String serverName;

    public RoleParam(String type, String roleId, String roleName, int roleLevel, int serverId, String serverName) {
        this.type = type;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getType() {
        return type;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
