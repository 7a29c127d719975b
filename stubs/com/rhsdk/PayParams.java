/*
 * Stand-in for the channel SDK's pay parameters: it keeps each value it is given, to be logged.
 */
package com.rhsdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setAmount(int amount) { values.put("amount", amount); }
    public void setPrice(float price) { values.put("price", price); }
    public void setCount(int count) { values.put("count", count); }
    public void setCoinNum(int coinNum) { values.put("coinNum", coinNum); }
    public void setProductId(String productId) { values.put("productId", productId); }
    public void setProductName(String productName) { values.put("productName", productName); }
    public void setProductDesc(String productDesc) { values.put("productDesc", productDesc); }
    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleLevel(int roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setServerId(String serverId) { values.put("serverId", serverId); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setVip(String vip) { values.put("vip", vip); }
    public void setCpOrderId(String cpOrderId) { values.put("cpOrderId", cpOrderId); }
    public void setExtension(String extension) { values.put("extension", extension); }
    public void setCpNotifyUrl(String cpNotifyUrl) { values.put("cpNotifyUrl", cpNotifyUrl); }

    @Override
    public String toString() {
        return "PayParams" + values;
    }
}
