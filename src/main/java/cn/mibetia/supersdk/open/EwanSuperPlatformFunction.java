/*
 * Opens the SuperPlatform user center and relays its outcome to ActionScript on the single
 * EWAN_SUPER_PLATFORM event. Receivers tell success from failure by the state field. call returns
 * null right away.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperPlatformFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().enterPlatform(context.getActivity(),
				new SuperPlatformListener() {
					@Override
					public void onSuccess(SuperLogin login) {
						// Success carries the full account record, with isStart encoded as 1 or 0,
						// e.g. "state=…;openid=…;…;start=1".
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
						sb.append(";openid=").append(login.getOpenid());
						sb.append(";username=").append(login.getUsername());
						sb.append(";timestamp=").append(login.getTimestamp());
						sb.append(";sign=").append(login.getSign());
						sb.append(";token=").append(login.getToken());
						sb.append(";nick=").append(login.getNick());
						sb.append(";start=").append(login.isStart() ? 1 : 0);

						context.dispatchStatusEventAsync(
								"EWAN_SUPER_PLATFORM",
								sb.toString());

					}

					@Override
					public void callback(int code, String msg) {
						// On the failure path, state is always the failed constant, followed by
						// the platform's code and message.
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_FAILED);
						sb.append(";code=").append(code);
						sb.append(";msg=").append(msg);
						context.dispatchStatusEventAsync(
								"EWAN_SUPER_PLATFORM",
								sb.toString());
					}
				});
		return null;
	}

}
