/*
 * Holds one role report as strings: a data type, the role's id, name and level, and its server's
 * id and name. XUser.uploadRoleInfo passes it to the user plugin, and GPUser forwards it whole to
 * the channel's uploadInfo.
 */
package com.fenrato.sdk.bean;

/**
 * 角色信息
 */
public class XRoleBean {
    private String dataType, roleID, roleName, roleLevel, serverID, serverName;

    /**
     * Free text; nothing here limits its values.
     */
    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
