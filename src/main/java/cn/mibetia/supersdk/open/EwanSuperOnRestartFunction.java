/*
 * Hands the host Activity to SuperPlatform's onRestart hook; no event is dispatched and null is
 * returned.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperOnRestartFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().onRestart(context.getActivity());
		return null;
	}

}
