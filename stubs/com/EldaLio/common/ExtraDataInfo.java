/*
 * Stand-in for the EldaLio framework's ExtraDataInfo (the host of FuseSDK, not available here):
 * the role data a game reports; scene_Id is one of createRole, enterServer, levelUp, selectServer.
 */
package com.EldaLio.common;

public class ExtraDataInfo {
    private String scene_Id;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String level;
    private String balance;
    private String vip;
    private String power;

    public String getScene_Id() { return scene_Id; }
    public void setScene_Id(String scene_Id) { this.scene_Id = scene_Id; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getPower() { return power; }
    public void setPower(String power) { this.power = power; }

    @Override
    public String toString() {
        return "ExtraDataInfo{scene_Id=" + scene_Id + ", roleId=" + roleId + ", roleName=" + roleName
                + ", serverId=" + serverId + ", serverName=" + serverName + ", level=" + level
                + ", balance=" + balance + ", vip=" + vip + ", power=" + power + "}";
    }
}
