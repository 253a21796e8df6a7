/*
 * Holds protocol URLs in one static SparseArray, keyed by the integer protocol codes declared here
 * and shared by the whole process. putUrl adds or replaces an entry, getUrl returns an empty
 * string for any code never stored, and clearCache removes all entries.
 */
package cn.mibetia.supersdk.api;

import android.util.SparseArray;

/**
 * 获取地址缓存
 *
 */
public class ProtocolCache {

    public static final int PROTOCOL_120000 = 120000;
    public static final int PROTOCOL_120027 = 120027;
    public static final int PROTOCOL_120030 = 120030;
    public static final int PROTOCOL_120031 = 120031;
    public static final int PROTOCOL_120032 = 120032;
    public static final int PROTOCOL_120033 = 120033;
    public static final int PROTOCOL_120034 = 120034;
    public static final int PROTOCOL_120035 = 120035;
    public static final int PROTOCOL_120036 = 120036;
    public static final int PROTOCOL_120037 = 120037;
    public static final int PROTOCOL_120038 = 120038;
    public static final int PROTOCOL_120039 = 120039;
    public static final int PROTOCOL_120040 = 120040;
    public static final int PROTOCOL_120041 = 120041;

    private static SparseArray<String> urlCache = new SparseArray<>();

    public static String getUrl(int protocal) {
        // Callers get "" instead of null for a missing code, so an emptiness check covers both an
        // absent and a blank URL.
        return urlCache.get(protocal, "");
    }

    public static void putUrl(int protocal, String url) {
        urlCache.put(protocal, url);
    }

    public static void clearCache() {
        urlCache.clear();
    }
}
