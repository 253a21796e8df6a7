/*
 * Opens SuperPlatform's third-party nearby-user entry on the host Activity and relays each
 * listener callback as an EWAN_SUPER_THIRD_NEARBYUSER event. state is always success, and the real
 * outcome is in code and msg.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperThirdNearbyUserFunction implements FREFunction {
    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
    	SuperPlatform.getInstance().entryThirdNearbyUser(context.getActivity(), new SuperNearbyUserListener() {
				@Override
				public void callback(int code, String msg) {
					StringBuilder sb = new StringBuilder();
					sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
					sb.append(";code=").append(code);
					sb.append(";msg=").append(msg);
					context.dispatchStatusEventAsync(
							"EWAN_SUPER_THIRD_NEARBYUSER",
							sb.toString());
				}
			});
        return null;
    }
}
