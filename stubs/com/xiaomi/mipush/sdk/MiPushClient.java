// Stand-in for the Mi push SDK's client: a plain replacement so the project's code runs; not the real SDK.
// It only remembers which package registered with which app id and key.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MiPushClient {
    private static final Map<String, String[]> registrations = new HashMap<String, String[]>();

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        registrations.put(context.getPackageName(), new String[]{appId, appKey});
    }

    public static synchronized void unregisterPush(Context context) {
        registrations.remove(context.getPackageName());
    }

    // 测试用: {appId, appKey} registered for the context's package, or null
    public static synchronized String[] getRegistration(Context context) {
        String[] reg = registrations.get(context.getPackageName());
        return reg == null ? null : reg.clone();
    }
}
