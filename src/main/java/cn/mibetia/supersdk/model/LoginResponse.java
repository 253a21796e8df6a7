/*
 * Adds what a login report returns, an openId, a timestamp, a sign, a token and an extStr string,
 * to the base status fields.
 */
package cn.mibetia.supersdk.model;

/**
 * 登录上报返回
 */
public class LoginResponse extends BaseResponse {
    private String openId;
    /**
     * Held as a long, so values beyond the int range fit.
     */
    private long timestamp;
    private String sign;
    private String token;
    private String extStr;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }
}
