/*
 * Extension entry point for the AIR runtime; every context type yields a new
 * NotificationServiceContext, and initialize and dispose do nothing.
 */
package legend.extension.xiaominotificationextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NotificationServiceExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new NotificationServiceContext();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

}
