/*
 * Sends the push SDK's log output to Android's debug log under one fixed tag, and ignores any tag
 * the SDK tries to set.
 */
package legend.extension.xiaominotificationextension;

import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class LegendLogger implements LoggerInterface {

    public final static String TAG = "LegendNotification";

    @Override
    public void setTag(String tag) {
    }


    @Override
    public void log(String content, Throwable t) {
        Log.d(TAG, content, t);
    }

    @Override
    public void log(String content) {
        Log.d(TAG, content);
    }
}
