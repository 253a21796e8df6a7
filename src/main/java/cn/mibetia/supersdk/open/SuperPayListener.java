/*
 * Payment outcome; SuperPlatform sends 104 before init, and 109 when ordering fails.
 */
package cn.mibetia.supersdk.open;

/**
 * 支付回调
 */
public interface SuperPayListener {

    void callback(int code, String msg);
}
