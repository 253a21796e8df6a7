/*
 * Native side of the extension for the AIR runtime. It maps two function names to register and
 * unregister handlers. It also creates, on first request, one NotificationManager bound to the
 * context's activity, which both handlers share.
 */
package legend.extension.xiaominotificationextension;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class NotificationServiceContext extends FREContext {

	public final static String FUNCTION_REGISTER_SERVICE = "registerService"; 
	public final static String FUNCTION_UN_REGISTER_SERVICE = "unRegisterService"; 
	
	private Map<String, FREFunction> functionMap = null;
	private NotificationManager nm = null;
	
	
	@Override
	public void dispose() { 
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// Built once per context, so repeated lookups return the same map and handler instances.
		if (functionMap == null) {
			functionMap = new HashMap<String, FREFunction>();
			functionMap.put(FUNCTION_REGISTER_SERVICE, new NotificationServiceFunctionWithRegisterService());
			functionMap.put(FUNCTION_UN_REGISTER_SERVICE, new NotificationServiceFunctionWithUnRegisterService());
		}

		return functionMap;
	}
	
	public NotificationManager getNm() {
		// The activity seen on the first call is kept; later calls reuse that manager.
		if (nm == null) {
			nm = new NotificationManager(this.getActivity());
		}
		return nm;
	}

}
