/*
 * Asks SuperPlatform whether account switching is supported and sends the answer as an
 * EWAN_SUPER_IS_HAS_SWITCHACCOUNT event; call itself returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperIsHasSwitchAccountFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] params) {
		boolean isHasSwitchAccount = SuperPlatform.getInstance().isHasSwitchAccount();
		// The boolean is sent as 1 or 0, giving "state=1;isHasSwitchAccount=1" or
		// "state=1;isHasSwitchAccount=0"; state is 1 either way.
		int isHasSwitchAccountinfo = isHasSwitchAccount?1:0;

		StringBuilder sb = new StringBuilder();
		sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
		sb.append(";isHasSwitchAccount="+ isHasSwitchAccountinfo);
		
		context.dispatchStatusEventAsync(EwanSuperContext.EWAN_FUNCTION_SUPER_IS_HAS_SWITCHACCOUNT,
				sb.toString());

		return null;
	}

}
