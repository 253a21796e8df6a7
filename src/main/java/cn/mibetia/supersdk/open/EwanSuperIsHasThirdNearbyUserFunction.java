/*
 * Asks the shared SuperPlatform instance whether a third-party nearby-user feature is available.
 * The answer reaches ActionScript only as an asynchronous status event, since call always returns
 * null.
 */
package cn.mibetia.supersdk.open;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperIsHasThirdNearbyUserFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		boolean isHasThirdNearbyUser = SuperPlatform.getInstance()
				.isHasThirdNearbyUser();

		// The boolean is sent as 1 or 0 in the text payload, e.g. true gives
		// "state=…;isHasThirdNearByUser=1".
		int isHasThirdNearbyUserinfo;
		if (isHasThirdNearbyUser) {
			isHasThirdNearbyUserinfo = 1;
		} else {
			isHasThirdNearbyUserinfo = 0;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
		sb.append(";isHasThirdNearByUser=").append(isHasThirdNearbyUserinfo);
		Log.i("EwanSuperIsHasThirdNearbyUserFunction", "isHasThirdNearByUser ==" + isHasThirdNearbyUserinfo);

		context.dispatchStatusEventAsync(
				"EWAN_SUPER_IS_HAS_THIRD_NEARBYUSER",
				sb.toString());
		return null;
	}
}
