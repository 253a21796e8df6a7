/*
 * Starts the SuperPlatform login flow on the context's Activity. When the listener fires, it sends
 * a semicolon-separated key=value string to ActionScript under EWAN_SUPER_LOGIN. call returns null
 * at once, so the result arrives only through that event.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperLoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().login(context.getActivity(),
				new SuperLoginListener() {
					@Override
					public void callback(int code, SuperLogin login) {
						StringBuilder sb = new StringBuilder();
						sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
						sb.append(";code=").append(code);
						// Only code 116 appends the account fields, with isStart sent as 1 or 0.
						// Any other code sends just state and code, and state is the success
						// constant in both cases.
						if (code == 116) {
							sb.append(";openid=").append(login.getOpenid());
							sb.append(";username=").append(login.getUsername());
							sb.append(";timestamp=").append(
									login.getTimestamp());
							sb.append(";sign=").append(login.getSign());
							sb.append(";token=").append(login.getToken());
							sb.append(";nick=").append(login.getNick());
							sb.append(";start=").append(
									login.isStart() ? 1 : 0);
						}
						context.dispatchStatusEventAsync(
								"EWAN_SUPER_LOGIN",
								sb.toString());
					}
				});
		return null;
	}

}
