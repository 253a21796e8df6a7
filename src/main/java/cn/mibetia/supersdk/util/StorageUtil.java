/*
 * Reports whether external storage is mounted with read and write access.
 */
package cn.mibetia.supersdk.util;

import android.os.Environment;

/**
 * 存储卡工具
 */
public class StorageUtil {

    public static boolean isSdCardAvailable() {
        // A read-only mount counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
