/*
 * A thin wrapper over android.util.Log controlled by one static switch. log and debug both write
 * at debug level, while i and info both write at info level.
 */
package cn.mibetia.supersdk.util;

import android.util.Log;

/**
 * 日志，setLogFlag(false)后不再输出
 */
public class Logger2 {
    private static boolean logFlag = true;

    public static void setLogFlag(boolean flag) {
        logFlag = flag;
    }

    public static void log(String tag, String msg) {
        if (logFlag) {
            // String.valueOf turns a null message into "null", because Log rejects a null msg.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (logFlag) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logFlag) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (logFlag) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (logFlag) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
