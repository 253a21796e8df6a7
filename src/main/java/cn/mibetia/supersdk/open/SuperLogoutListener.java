/*
 * Logout result, given as a status code and a reason text.
 */
package cn.mibetia.supersdk.open;

/**
 * 登出回调
 */
public interface SuperLogoutListener {

    void callback(int code, String msg);
}
