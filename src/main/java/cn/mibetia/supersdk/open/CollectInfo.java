/*
 * Bundles a role's type code, server id and name, role id, name and level, and an extend string.
 * They are fixed at construction, because the class has no setters.
 */
package cn.mibetia.supersdk.open;

/**
 * 游戏角色数据
 */
public class CollectInfo {
    private int dataType;
    private String serverid;
    private String serverName;
    private String roleId;
    private String rolename;
    private String roleLevel;
    private String extend;

    /**
     * Arguments are positional and mostly strings, so swapping serverid with serverName, or roleId
     * with rolename, still compiles. roleLevel is a string too.
     */
    public CollectInfo(int dataType, String serverid, String serverName, String roleId, String rolename,
                       String roleLevel, String extend) {
        this.dataType = dataType;
        this.serverid = serverid;
        this.serverName = serverName;
        this.roleId = roleId;
        this.rolename = rolename;
        this.roleLevel = roleLevel;
        this.extend = extend;
    }

    public int getDataType() {
        return dataType;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getExtend() {
        return extend;
    }
}
