/*
 * Receives push messages and command results from the push SDK, but both callbacks are empty, so
 * nothing here acts on payloads or registration results.
 */
package legend.extension.xiaominotificationextension;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class LegendMessageReceiver extends PushMessageReceiver {

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

}
