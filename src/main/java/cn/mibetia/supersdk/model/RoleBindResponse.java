/*
 * Adds one flag, the result of a role binding query, to the base status fields.
 */
package cn.mibetia.supersdk.model;

/**
 * 角色绑定查询返回
 */
public class RoleBindResponse extends BaseResponse {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
