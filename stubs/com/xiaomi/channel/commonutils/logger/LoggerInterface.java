// Stand-in for the Mi push SDK's logger interface: a plain replacement so the project's code runs; not the real SDK.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
