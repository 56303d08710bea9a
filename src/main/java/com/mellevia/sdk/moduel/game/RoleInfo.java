/*
 * Role fields that GameHelper.report sends, all as strings.
 */
package com.mellevia.sdk.moduel.game;

/**
 * The game's current role.
 */
public class RoleInfo {
    public String serverID;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
}
