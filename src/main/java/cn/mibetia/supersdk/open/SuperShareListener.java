/*
 * Share outcome; SuperPlatform's wrapper acts on 119 before forwarding it.
 */
package cn.mibetia.supersdk.open;

/**
 * 分享回调
 */
public interface SuperShareListener {

    void callback(int code, String msg);
}
