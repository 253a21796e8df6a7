/*
 * Holds the game settings returned by initialization on top of BaseResponse's status fields, and
 * turns them into one flat JSON object and back. toSave and the String constructor use the same
 * key list, so renaming a key in one without the other loses that value on reload. In this code,
 * NoticeActivity reads content, and UpdateActivity reads tipInfo and updateUrl, from the config
 * LoginManager returns.
 */
package cn.mibetia.supersdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化返回的游戏配置，可以存成JSON（toSave）再读回（InitConfig(String)）
 */
public class InitConfig extends BaseResponse {
    /**
     * Shown as the announcement text by NoticeActivity.
     */
    private String content;
    private String url;
    /**
     * The address UpdateActivity downloads from.
     */
    private String updateUrl;
    private int updateFlag;
    /**
     * Shown as the update text by UpdateActivity.
     */
    private String tipInfo;
    private String callbackUrl;
    private String merId;
    private String unionAppId;
    private String unionAppKey;
    private int rate;
    private boolean logFlag;
    private boolean itxFlag;
    private boolean buoyFlag;
    private int notice;
    private String currency;
    private String nc;
    private String gpUrl;

    /**
     * Strings start as null, numbers as 0 and flags as false until setters fill them.
     */
    public InitConfig() {
    }

    /**
     * Reads back what toSave() wrote; a malformed text leaves the defaults.
     */
    public InitConfig(String saved) {
        try {
            JSONObject json = new JSONObject(saved);
            setStatus(json.optInt("status"));
            // The error code is stored under the key error, not errorCode.
            setErrorCode(json.optInt("error"));
            // The null fallback makes a missing key read back as null rather than the empty string
            // that optString would otherwise give.
            setErrorMsg(json.optString("errorMsg", null));
            content = json.optString("content", null);
            url = json.optString("url", null);
            updateUrl = json.optString("updateurl", null);
            // A missing int reads as 0, and a missing flag below reads as false; toSave always
            // writes both kinds.
            updateFlag = json.optInt("updateflag");
            tipInfo = json.optString("tipinfo", null);
            callbackUrl = json.optString("callbackurl", null);
            merId = json.optString("merid", null);
            unionAppId = json.optString("unionappid", null);
            unionAppKey = json.optString("unionappkey", null);
            rate = json.optInt("rate");
            logFlag = json.optBoolean("logflag");
            // The key is itx while the field is itxFlag. Keys are lower case except errorMsg, and
            // the reader and toSave must change together.
            itxFlag = json.optBoolean("itx");
            buoyFlag = json.optBoolean("buoyflag");
            notice = json.optInt("notice");
            currency = json.optString("currency", null);
            nc = json.optString("nc", null);
            gpUrl = json.optString("gpurl", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every value as JSON (a null value is left out)
     */
    public String toSave() {
        JSONObject json = new JSONObject();
        try {
            // Numbers and flags are always put. Putting a null string removes its key, which is
            // why the reader uses null fallbacks.
            json.put("status", getStatus());
            json.put("error", getErrorCode());
            json.put("errorMsg", getErrorMsg());
            json.put("content", content);
            json.put("url", url);
            json.put("updateurl", updateUrl);
            json.put("updateflag", updateFlag);
            json.put("tipinfo", tipInfo);
            json.put("callbackurl", callbackUrl);
            json.put("merid", merId);
            json.put("unionappid", unionAppId);
            json.put("unionappkey", unionAppKey);
            json.put("rate", rate);
            json.put("logflag", logFlag);
            json.put("itx", itxFlag);
            json.put("buoyflag", buoyFlag);
            json.put("notice", notice);
            json.put("currency", currency);
            json.put("nc", nc);
            json.put("gpurl", gpUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Produces compact one-line JSON that InitConfig(String) parses back.
        return json.toString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getUnionAppId() {
        return unionAppId;
    }

    public void setUnionAppId(String unionAppId) {
        this.unionAppId = unionAppId;
    }

    public void setUnionAppKey(String unionAppKey) {
        this.unionAppKey = unionAppKey;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public boolean getLogFlag() {
        return logFlag;
    }

    public void setLogFlag(boolean logFlag) {
        this.logFlag = logFlag;
    }

    public boolean getItxFlag() {
        return itxFlag;
    }

    public void setItxFlag(boolean itxFlag) {
        this.itxFlag = itxFlag;
    }

    public void setBuoyFlag(boolean buoyFlag) {
        this.buoyFlag = buoyFlag;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public void setGpUrl(String gpUrl) {
        this.gpUrl = gpUrl;
    }
}
