/*
 * Asks the shared SuperPlatform to switch account on the host Activity; no result or event is
 * produced here, and call returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperSwitchAccountFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().switchAccount(context.getActivity());
		return null;
	}

}
