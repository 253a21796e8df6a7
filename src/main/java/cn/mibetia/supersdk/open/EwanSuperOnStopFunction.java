/*
 * Relays the stop step to SuperPlatform's onStop with the host Activity, returning null to
 * ActionScript.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperOnStopFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().onStop(context.getActivity());
		return null;
	}

}
