/*
 * Mutable role data for the role/upload request. RequestBuilder.buildRoleRequest renames
 * gameServerId to serverId and roleLev to roleLevel, and adds the session token. Fields start as
 * null and are sent as null if never set.
 */
package com.belvenor.jqgamesdk.bean.cp;

/**
 * 上报的角色信息
 */
public class RoleInfo {
    // 用户ID
    private String uid;
    // 服务器ID
    private String gameServerId;
    // 角色等级
    private String roleLev;
    // 角色名
    private String roleName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getRoleLev() {
        return roleLev;
    }

    public void setRoleLev(String roleLev) {
        this.roleLev = roleLev;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Lists all four fields by their Java names, not by the request keys.
     */
    @Override
    public String toString() {
        return "RoleInfo{" +
                "uid='" + uid + '\'' +
                ", gameServerId='" + gameServerId + '\'' +
                ", roleLev='" + roleLev + '\'' +
                ", roleName='" + roleName + '\'' +
                '}';
    }
}
