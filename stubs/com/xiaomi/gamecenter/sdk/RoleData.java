/* Stand-in for the Xiaomi game SDK (not served by any registry): role data; public fields so a test can read what
   was submitted. */
package com.xiaomi.gamecenter.sdk;

public class RoleData {

    public String level;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String zoneId;
    public String zoneName;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
