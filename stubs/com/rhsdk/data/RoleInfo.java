/*
 * Stand-in for the channel SDK's role data: it keeps each value it is given, to be logged.
 */
package com.rhsdk.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setMoneyNum(int moneyNum) { values.put("moneyNum", moneyNum); }
    public void setRoleID(String roleID) { values.put("roleID", roleID); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setVip(String vip) { values.put("vip", vip); }
    public void setRoleGender(int roleGender) { values.put("roleGender", roleGender); }
    public void setServerID(int serverID) { values.put("serverID", serverID); }
    public void setServerName(String serverName) { values.put("serverName", serverName); }
    public void setProfessionID(String professionID) { values.put("professionID", professionID); }
    public void setProfessionName(String professionName) { values.put("professionName", professionName); }
    public void setPower(String power) { values.put("power", power); }
    public void setPartyID(String partyID) { values.put("partyID", partyID); }
    public void setPartyName(String partyName) { values.put("partyName", partyName); }
    public void setPartyRoleId(String partyRoleId) { values.put("partyRoleId", partyRoleId); }
    public void setPartyRoleName(String partyRoleName) { values.put("partyRoleName", partyRoleName); }
    public void setPartyMasterID(String partyMasterID) { values.put("partyMasterID", partyMasterID); }
    public void setPartyMasterName(String partyMasterName) { values.put("partyMasterName", partyMasterName); }
    public void setFriendList(String friendList) { values.put("friendList", friendList); }
    public void setRoleCreateTime(long roleCreateTime) { values.put("roleCreateTime", roleCreateTime); }
    public void setRoleLevelUpTime(long roleLevelUpTime) { values.put("roleLevelUpTime", roleLevelUpTime); }

    @Override
    public String toString() {
        return "RoleInfo" + values;
    }
}
