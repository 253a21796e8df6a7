package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sdk配置，保存在一个SharedPreferences文件里
 */
public class PreferenceHelper {
    private static final String FILE_NAME = "supersdk_prefs";

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The system keeps one SharedPreferences per file, so every helper sees the same values.
     */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    /**
     * The first default (or "") when the key is absent.
     */
    public String getString(String key, String... defaultValue) {
        String def = defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : "";
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
