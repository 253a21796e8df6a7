// Stand-in for the Mi push SDK's internal log call: a plain replacement so the project's code runs; not the real SDK.
// It writes through the logger set with com.xiaomi.mipush.sdk.Logger.setLogger, and nowhere when none is set.
package com.xiaomi.channel.commonutils.logger;

import com.xiaomi.mipush.sdk.Logger;

public class b {
    public static void a(String content, Throwable t) {
        LoggerInterface logger = Logger.getLogger();
        if (logger != null) {
            logger.log(content, t);
        }
    }
}
