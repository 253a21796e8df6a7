/*
 * Requests a logout through SuperPlatform and reports the listener's code and message to
 * ActionScript as an EWAN_SUPER_LOGOUT status event; call itself returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperLogoutFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().logout(context.getActivity(),
				new SuperLogoutListener() {
					@Override
					public void callback(int code, String msg) {
						StringBuilder sb = new StringBuilder();
						// Only code 107 is reported with the success state; any other code is
						// reported as failed, still followed by code and msg.
						if (code == 107) {
							sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
						} else {
							sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_FAILED);
						}
						sb.append(";code=").append(code);
						sb.append(";msg=").append(msg);

						context.dispatchStatusEventAsync(
								"EWAN_SUPER_LOGOUT",
								sb.toString());
					}
				});
		return null;
	}

}
