/*
 * Role details as strings, passed unchanged to the server by submitExtraData.
 */
package com.mg.gamesdk.bean;

public class UserExtraData {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String updateTime;
}
