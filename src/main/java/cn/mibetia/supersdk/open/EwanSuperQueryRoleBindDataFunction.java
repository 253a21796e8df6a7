/*
 * Reads role name, server id and open id from ActionScript, asks SuperPlatform for that role's
 * bind data and relays the reply as an EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA event. If reading
 * an argument throws a caught exception, only the stack trace is printed, and neither the query
 * nor the event happens.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperQueryRoleBindDataFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		try {
			String rolename = args[0].getAsString();
			String serverid = args[1].getAsString();
			String openid = args[2].getAsString();

			SuperPlatform.getInstance().queryRoleBindData(
					context.getActivity(), rolename, serverid, openid,
					new SuperQueryRoleBindDataListener() {

						@Override
						public void callback(int code, String msg) {
							StringBuilder sb = new StringBuilder();
							// state is the success constant for every reply, so receivers must
							// judge the outcome from code and msg.
							sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							sb.append(";code=").append(code);
							sb.append(";msg=").append(msg);
							context.dispatchStatusEventAsync(
									"EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA",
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
