/*
 * Global SDK settings held in static fields shared across the process. The app id is the only
 * value persisted, through PreferenceHelper, so it alone survives a restart.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.os.Environment;

import cn.mibetia.supersdk.model.PlatformType;

/**
 * sdk全局参数
 */
public class DeviceUtil {
    private static final String KEY_APP_ID = "appid";

    public static String signKey;
    public static String packetId;
    public static String serverUrl;
    /** 合作商 */
    public static PlatformType COOPERATION = PlatformType.UcJiuyou;
    public static boolean isSharing;
    public static String noticeContent;
    /** 1: 外网, other: 测试 */
    public static int ENVIRONMENT = 1;
    /** 下载目录（SD卡上），以"/"结尾 */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/supersdk/download/";

    private static boolean itxFlag;

    public static void setAppId(Context context, String appId) {
        // Stored with apply(), so getAppId returns the new value at once, even before the file
        // write finishes.
        PreferenceHelper.getInstance(context).putString(KEY_APP_ID, appId);
    }

    /**
     * "" when no app id was set
     */
    public static String getAppId(Context context) {
        return PreferenceHelper.getInstance(context).getString(KEY_APP_ID);
    }

    public static void setItxFlag(boolean flag) {
        itxFlag = flag;
    }
}
