/*
 * Looks up one manifest meta-data value for the running package and returns it as text.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取application的meta-data
 */
public class MetaDataUtil {

    /**
     * The value as a String, null when absent
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            // Every type goes through String.valueOf, so an integer 123 gives "123" and a boolean
            // true gives "true".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
