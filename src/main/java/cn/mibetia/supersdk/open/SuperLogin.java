/*
 * Holds one logged-in user and round-trips it through a JSON string. toSave writes every field
 * under its own name, and the String constructor reads the same keys back, so the two must change
 * together. After a restore, an absent string comes back as null, a missing timestamp as 0 and a
 * missing start as false. Sign, start and nick have no setters and are fixed when the object is
 * built.
 */
package cn.mibetia.supersdk.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户信息，LoginManager 以 toSave() 的 JSON 保存
 */
public class SuperLogin {
    private String openid;
    private String username;
    private long timestamp;
    private String sign;
    private boolean start;
    private String nick;
    private String token;
    /**
     * This field is not a parameter of the seven-argument constructor. It is set only through
     * setExtendparam or restored from saved JSON.
     */
    private String extendparam;

    public SuperLogin() {
    }

    public SuperLogin(String openid, String username, long timestamp, String sign, boolean start, String nick,
                      String token) {
        this.openid = openid;
        this.username = username;
        this.timestamp = timestamp;
        this.sign = sign;
        this.start = start;
        this.nick = nick;
        this.token = token;
    }

    /**
     * 从 toSave() 保存的字符串还原
     */
    public SuperLogin(String saved) {
        try {
            // Malformed input throws JSONException here. The exception is only printed, and every
            // field keeps its default (null, 0 or false).
            JSONObject json = new JSONObject(saved);
            openid = json.optString("openid", null);
            username = json.optString("username", null);
            timestamp = json.optLong("timestamp");
            sign = json.optString("sign", null);
            start = json.optBoolean("start");
            nick = json.optString("nick", null);
            token = json.optString("token", null);
            extendparam = json.optString("extendparam", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toSave() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key instead of storing null. A null
            // field is therefore absent from the string and reads back as null.
            json.put("openid", openid);
            json.put("username", username);
            json.put("timestamp", timestamp);
            json.put("sign", sign);
            json.put("start", start);
            json.put("nick", nick);
            json.put("token", token);
            json.put("extendparam", extendparam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public boolean isStart() {
        return start;
    }

    public String getNick() {
        return nick;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtendparam(String extendparam) {
        this.extendparam = extendparam;
    }
}
