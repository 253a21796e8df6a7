/*
 * Nearby-player result; SuperPlatform answers it with 122, feature not supported.
 */
package cn.mibetia.supersdk.open;

/**
 * 附近玩家回调
 */
public interface SuperNearbyUserListener {

    void callback(int code, String msg);
}
