// Stand-in for the Mi push SDK's logger setting: a plain replacement so the project's code runs; not the real SDK.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static volatile LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    // the logger set last, or null
    public static LoggerInterface getLogger() {
        return logger;
    }
}
