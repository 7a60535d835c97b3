/*
 * Describes a player's role on a given game server for a role-upgrade or server-update call:
 * level, role id and name, server number and name, and game id and name. The fields are set and
 * read through plain accessors. toString combines them with the user number and login name taken
 * from the base request.
 */
package com.calvira.sdk.http.request;

import com.calvira.sdk.http.base.BaseRequest;

/**
 * 角色升级或更新支持大区
 */
@SuppressWarnings("unused")
public class UserGameRoleRequest extends BaseRequest {
    private static final long serialVersionUID = -8248423989499986092L;

    private String gamersGrade;// 用户等级
    private String gamersRoleId;// 用户角色ID
    private String gamersRole;// 游戏用户角色名称
    private String serverNum;// 区服
    private String gameName;// 游戏名称
    private String serverName;// 区服名称
    private String gameId;// 游戏ID


    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGamersGrade() {
        return gamersGrade;
    }

    public void setGamersGrade(String gamersGrade) {
        this.gamersGrade = gamersGrade;
    }

    public String getGamersRoleId() {
        return gamersRoleId;
    }

    public void setGamersRoleId(String gamersRoleId) {
        this.gamersRoleId = gamersRoleId;
    }

    public String getGamersRole() {
        return gamersRole;
    }

    public void setGamersRole(String gamersRole) {
        this.gamersRole = gamersRole;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes after its name. String concatenation prints an
        // unset field as null, so an empty role shows gamersRole='null'. The first two entries
        // come from the base request's getUserNo and getLoginName rather than from fields of this
        // class.
        return "UserGameRoleRequest{" +
                "userNo='" + getUserNo() + '\''+
                ", loginName='" + getLoginName() + '\''+
                ", gamersGrade='" + gamersGrade + '\'' +
                ", gamersRoleId='" + gamersRoleId + '\'' +
                ", gamersRole='" + gamersRole + '\'' +
                ", serverNum='" + serverNum + '\'' +
                ", gameName='" + gameName + '\'' +
                ", serverName='" + serverName + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
    }
}
