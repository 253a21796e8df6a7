/*
 * On success the code is 1 or 0; on error it is the server's code.
 */
package cn.mibetia.supersdk.open;

/**
 * 查询角色绑定回调
 */
public interface SuperQueryRoleBindDataListener {

    void callback(int code, String msg);
}
