/*
 * Builds a RoleBindInfo from nine ActionScript arguments and submits it through SuperPlatform's
 * sendRoleBindData. The outcome arrives as an EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA event: the
 * success state from onSuccess, or the failed state with code and msg from onError. If reading an
 * argument throws a caught exception, it is printed and nothing is sent.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperSendRoleBindDataFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {

		try {

			// Starts as bind, so any dataType other than the three matched strings, e.g. "unbind",
			// is sent as bind (id 1); "changeBind" maps to changeBindPhone (id 2).
			SuperRoleBindType type = SuperRoleBindType.bind;
			String dataType = args[0].getAsString();
			if (dataType.equals("bind")) {
				type = SuperRoleBindType.bind;
			} else if (dataType.equals("changeBind")) {
				type = SuperRoleBindType.changeBindPhone;
			} else if (dataType.equals("getRewards")) {
				type = SuperRoleBindType.getRewards;
			}

			String serverid = args[1].getAsString();
			String phonenum = args[2].getAsString();
			String oldphonenum = args[3].getAsString();
			String openid = args[4].getAsString();
			String rolename = args[5].getAsString();
			String rolelevel = args[6].getAsString();

			// args[7] is the validation code stored as RoleBindInfo's validateCode. onError's int
			// code parameter shadows this name and is unrelated to it.
			String code = args[7].getAsString();
			String custominfo = args[8].getAsString();

			RoleBindInfo roleBindInfo = new RoleBindInfo(type, serverid,
					phonenum, oldphonenum, openid, rolename, rolelevel, code, custominfo);
			SuperPlatform.getInstance().sendRoleBindData(
					context.getActivity(), roleBindInfo,
					new SuperSendRoleBindDataListener() {
						@Override
						public void onSuccess() {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							context.dispatchStatusEventAsync(
									"EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA",
									sb.toString());
						}

						@Override
						public void onError(int code, String msg) {
							StringBuilder sb = new StringBuilder();
							sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_FAILED);
							sb.append(";code=").append(code);
							sb.append(";msg=").append(msg);
							context.dispatchStatusEventAsync(
									"EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA",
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
