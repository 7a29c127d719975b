/*
 * Plain holder for one purchase. MidSdk.Game.pay wraps it in a MidOrderResult and copies orderId
 * onto that result.
 */
package com.tellelix.entity;

/**
 * What the game asks to buy, and for which role.
 */
public class MidPayParams {
    public String userId;
    public String productId;
    public String productName;
    public String orderId;
    public int price;
    public int buyCount;
    public int serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int roleVipLevel;
    public String extraInfo;
    public String curTime;
    public String description;
    public String notifyUrl;
}
