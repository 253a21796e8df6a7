/*
 * Gathers device and app facts as strings. Each getter reads a system service, a Build field or
 * package info when called, and turns a null or a caught failure into "" or a fixed word. Only the
 * device code is stored: it is generated once and afterwards read back through PreferenceHelper.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息，取不到的值为""
 */
public class DeviceInfo {
    private static final String KEY_DEVICE_CODE = "devicecode";

    public static String getPlatform() {
        return "android";
    }

    /**
     * 设备标识码：第一次生成后保存在配置里
     */
    public static synchronized String getDeviceCode(Context context) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        String code = preferenceHelper.getString(KEY_DEVICE_CODE);
        // An empty value counts as absent, since getString returns "" for a missing key.
        if (StringUtils.isEmpty(code)) {
            // A random UUID with its dashes removed gives 32 hex characters. The method is
            // synchronized on the class, so two first calls cannot store different codes.
            code = UUID.randomUUID().toString().replace("-", "");
            // Saved with apply(), so later reads in this process already return the code while the
            // disk write is still pending.
            preferenceHelper.putString(KEY_DEVICE_CODE, code);
        }
        return code;
    }

    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 网络类型: wifi, mobile, other, none
     */
    public static String getConnectType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service and a disconnected network both report "none".
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Any other connected type, such as ethernet, gives "other".
            return "other";
        } catch (Exception e) {
            // 没有网络状态权限
            return "none";
        }
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm == null ? null : tm.getDeviceId());
        } catch (Exception e) {
            // 没有权限（新系统不再给出）
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Handled the same way as getImei: a null result or a refused read gives "".
            return orEmpty(tm == null ? null : tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // A null from either the service or its connection info gives "".
            return orEmpty(wm == null || wm.getConnectionInfo() == null ? null
                    : wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 分辨率 "宽x高"
     */
    public static String getResolution(Context context) {
        // Gives a string such as "1080x1920". The values follow the current orientation, so in
        // landscape the larger number comes first.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getLanguage() {
        // Returns only the language code, for example "zh", without the country.
        return Locale.getDefault().getLanguage();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
