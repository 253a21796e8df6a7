/*
 * Login result: a status code plus the user's SuperLogin data.
 */
package cn.mibetia.supersdk.open;

/**
 * 登录回调
 */
public interface SuperLoginListener {

    void callback(int code, SuperLogin login);
}
