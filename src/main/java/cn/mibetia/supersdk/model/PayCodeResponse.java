/*
 * Adds mmAppId, mmAppKey, url and a list of PayCode entries to the base status fields.
 */
package cn.mibetia.supersdk.model;

import java.util.ArrayList;

/**
 * 合作商计费信息返回
 */
public class PayCodeResponse extends BaseResponse {
    private String mmAppId;
    private String mmAppKey;
    private String url;
    private ArrayList<PayCode> payCodes;

    public void setMmAppId(String mmAppId) {
        this.mmAppId = mmAppId;
    }

    public void setMmAppKey(String mmAppKey) {
        this.mmAppKey = mmAppKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so a caller's changes show here. It is null until
     * setPayCodes runs.
     */
    public ArrayList<PayCode> getPayCodes() {
        return payCodes;
    }

    public void setPayCodes(ArrayList<PayCode> payCodes) {
        this.payCodes = payCodes;
    }
}
