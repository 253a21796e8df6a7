/*
 * Wraps push registration for one Android context. registerPush and unRegisterPush reach the push
 * client only from the app's main process. A process counts as main when some running-process
 * entry has both the current pid and the package name as its process name.
 */
package legend.extension.xiaominotificationextension;

import android.app.ActivityManager;
import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class NotificationManager {
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_KEY = "YOUR_APP_KEY";
	private Context mContext = null;

	public NotificationManager(Context con) {
		mContext = con;
	}

	public void registerPush() {
		if (shouldInit()) {
			MiPushClient.registerPush(mContext, APP_ID, APP_KEY);
		}

		// The custom logger is installed on every call, even in a secondary process where
		// registration was skipped.
		LoggerInterface newLogger = new LegendLogger();
		Logger.setLogger(mContext, newLogger);
	}

	public void unRegisterPush() {
		if (shouldInit()) {
			MiPushClient.unregisterPush(mContext);
		}
	}


	// True when the current process is the app's main process.
	private boolean shouldInit() {
		ActivityManager am = ((ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = mContext.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			// A process named apart from the package, like one declared with its own process name,
			// never matches, so its calls are skipped.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

}
