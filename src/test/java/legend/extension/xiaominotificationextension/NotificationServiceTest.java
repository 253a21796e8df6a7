/*
 * Registers and unregisters Xiaomi push through the extension's two named functions on an AirHost.
 * It resets the push client's registration and logger first, because both are static state. After
 * registration, LegendLogger is installed, and the push SDK's log lines, throwable included, reach
 * logcat under its tag.
 */
package legend.extension.xiaominotificationextension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import air.com.shanyou.legend.ewan.uc.AirHost;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The push extension's two functions, as the AIR host calls them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void registerThenUnregisterInTheMainProcess() throws Exception {
        AirHost host = new AirHost(NotificationServiceExtension.class.getName());
        MiPushClient.unregisterPush(host.activity);
        Logger.setLogger(host.activity, null);
        try {
            // Registration passes the extension's app id and key to the push client, in that
            // order.
            host.call(NotificationServiceContext.FUNCTION_REGISTER_SERVICE);
            assertArrayEquals(new String[]{NotificationManager.APP_ID, NotificationManager.APP_KEY},
                    MiPushClient.getRegistration(host.activity));
            assertTrue(Logger.getLogger() instanceof LegendLogger);

            // the push SDK's own log now reaches logcat under LegendLogger's tag
            Exception cause = new Exception("cause");
            com.xiaomi.channel.commonutils.logger.b.a("push log line", cause);
            ShadowLog.LogItem item = ShadowLog.getLogsForTag(LegendLogger.TAG).stream()
                    .filter(l -> "push log line".equals(l.msg)).findFirst().orElseThrow(AssertionError::new);
            // The same exception object is passed through to the log entry, not a copy.
            assertSame(cause, item.throwable);

            host.call(NotificationServiceContext.FUNCTION_UN_REGISTER_SERVICE);
            assertNull(MiPushClient.getRegistration(host.activity));
        } finally {
            // Runs even if an assertion fails, so the host is always closed.
            host.close();
        }
    }
}
