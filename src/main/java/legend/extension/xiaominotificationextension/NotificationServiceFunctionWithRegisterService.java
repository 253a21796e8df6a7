/*
 * Native function behind registerService. It casts the runtime context to
 * NotificationServiceContext, registers for push through that context's shared manager, ignores
 * its arguments and returns null.
 */
package legend.extension.xiaominotificationextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class NotificationServiceFunctionWithRegisterService implements FREFunction {

	@Override
	public FREObject call(FREContext freContext, FREObject[] args) {
		
		NotificationServiceContext notificationContext = (NotificationServiceContext)freContext;
		
		notificationContext.getNm().registerPush();
		
		return null;
	}

}
