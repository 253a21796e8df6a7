/*
 * Reads JSONObject values without throwing.
 */
package cn.mibetia.supersdk.util;

import org.json.JSONObject;

/**
 * JSON取值：缺少的键给出""或0
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so a null value gives ""
        // instead of the text "null".
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key, 0L);
    }
}
