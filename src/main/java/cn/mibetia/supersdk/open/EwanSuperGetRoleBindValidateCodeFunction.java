/*
 * Asks SuperPlatform for a role-binding validation code for the phone number given as the first
 * argument, with the second argument choosing the kind of request. The listener's outcome is
 * reported as an EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE event. Success yields "state=1;msg=<text>"
 * with no code field, while errors yield "state=0;code=<n>;msg=<text>", so the receiving side must
 * not expect a code on success.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperGetRoleBindValidateCodeFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] params) {
		try {
			String phonenum = params[0].getAsString();
			String dataType = params[1].getAsString();
			// Defaults to bind: only the exact string "getRewards" selects the other type, and any
			// other value, such as "Bind", is sent as bind. dataType must be non-null because
			// equals is called on it.
			SuperGetValidateCodeType type = SuperGetValidateCodeType.bind;
			if (dataType.equals("bind")) {
				type = SuperGetValidateCodeType.bind;
			} else if (dataType.equals("getRewards")) {
				type = SuperGetValidateCodeType.getRewards;
			}
			SuperPlatform.getInstance().getRoleBindValidateCode(
					                              context.getActivity(), 
					                              phonenum, 
					                              type, 
					                              new SuperGetCodeListener() {
						
						@Override
						public void onSuccess(String str) {
							StringBuilder sb = new StringBuilder();
							sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							sb.append(";msg="+ str);
							context
							.dispatchStatusEventAsync(EwanSuperContext.EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE,
									sb.toString());
							
						}
						
						@Override
						public void onError(int errorCode, String msg) {
							StringBuilder sb = new StringBuilder();
							sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_FAILED);
							sb.append(";code="+ errorCode);
							sb.append(";msg="+ msg);
							context
							.dispatchStatusEventAsync(EwanSuperContext.EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE,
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
