/*
 * Forwards the host Activity to SuperPlatform's onResume hook; ActionScript receives null and no
 * event.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperOnResumeFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		SuperPlatform.getInstance().onResume(context.getActivity());
		return null;
	}

}
