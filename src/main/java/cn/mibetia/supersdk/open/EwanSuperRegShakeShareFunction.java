/*
 * Registers a shake-to-share trigger with SuperPlatform, using a seconds value and custom info
 * from ActionScript. Each listener callback is forwarded as an EWAN_SUPER_REG_SHAKE_SHARE status
 * event, and call returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperRegShakeShareFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			// args[0] is read as an int and args[1] as a string. A caught read exception is
			// printed, and then nothing is registered.
			int seconds = args[0].getAsInt();
			String customInfo = args[1].getAsString();
			SuperPlatform.getInstance().registerShareShake(
					context.getActivity(), seconds, customInfo,
					new SuperShareListener() {
						@Override
						public void callback(int code, String msg) {
							StringBuilder sb = new StringBuilder();
							// Every callback reports the success state; code and msg carry the
							// real outcome.
							sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							sb.append(";code=").append(code);
							sb.append(";msg=").append(msg);
							context.dispatchStatusEventAsync(
									"EWAN_SUPER_REG_SHAKE_SHARE",
									sb.toString());
						}
					});

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}

}
