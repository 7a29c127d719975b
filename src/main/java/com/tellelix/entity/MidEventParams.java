/*
 * Plain holder that MidSdk.Game.event passes unchanged to the channel's onEvent.
 */
package com.tellelix.entity;

/**
 * A role event: type 0 create role, 1 enter game, 2 level up.
 */
public class MidEventParams {
    public String userId;
    public int type;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int roleVipLevel;
    public int serverId;
    public String serverName;
    public String roleCreateTime;
    public String currentTime;
}
