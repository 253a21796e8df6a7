/*
 * A plain mutable holder for the settings handed to SuperPlatform.init. It does no validation, so
 * a string that is never set stays null.
 */
package cn.mibetia.supersdk.open;

/**
 * 初始化参数
 */
public class InitInfo {
    private String appId;
    private String signKey;
    /**
     * This is 0 when never set, which the getter's comment reads as the test environment.
     */
    private int debugMode;
    private String packetid;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    /**
     * 0 测试环境，2 开发环境，其他为现网环境
     */
    public int getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public String getPacketid() {
        return packetid;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }
}
