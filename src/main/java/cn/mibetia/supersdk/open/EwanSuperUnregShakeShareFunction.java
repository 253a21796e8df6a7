/*
 * Calls SuperPlatform's unregisterShareShake with the host Activity, the counterpart of the
 * register call; it returns null without any event.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperUnregShakeShareFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().unregisterShareShake(context.getActivity());
		return null;
	}

}
