/*
 * A single callback for init results; SuperPlatform reports failure as 114.
 */
package cn.mibetia.supersdk.open;

/**
 * 初始化回调
 */
public interface SuperInitListener {

    void callback(int code, String msg);
}
