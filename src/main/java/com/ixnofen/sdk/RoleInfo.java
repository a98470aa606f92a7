/*
 * Plain role report the game passes to JZSDK.submitRoleInfo. Every field is text, and
 * JZGameManager.uploadRoleInfo URL-encodes each one, sending null as an empty value. The Baidu
 * plugin also gets the report only for roletype "2" in the tests; the server gets every type.
 */
package com.ixnofen.sdk;

/**
 * The game's role report. roletype tells the event, e.g. "2" for a level-up.
 */
public class RoleInfo {

    /**
     * Sent as "roletype"; the tests show "1" reaching the server but not Baidu.
     */
    private String roletype;
    /**
     * Sent to the server as "roleName"; the Baidu report in the tests uses it for both nick and
     * role.
     */
    private String gameRoleName;
    private String serverID;
    private String serverName;
    /**
     * Text, not a number, so no range check is made; sent as "roleLevel".
     */
    private String gameRoleLevel;
    private String gameRolePower;

    public String getRoletype() {
        return roletype;
    }

    public void setRoletype(String roletype) {
        this.roletype = roletype;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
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

    public String getGameRoleLevel() {
        return gameRoleLevel;
    }

    public void setGameRoleLevel(String gameRoleLevel) {
        this.gameRoleLevel = gameRoleLevel;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }
}
