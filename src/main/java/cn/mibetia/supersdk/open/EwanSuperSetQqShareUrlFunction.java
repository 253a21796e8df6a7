/*
 * Passes one ActionScript string to SuperPlatform's setQQSharePic. Any exception, including a
 * missing argument, is printed and swallowed, and null is returned.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperSetQqShareUrlFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String url = args[0].getAsString();
			SuperPlatform.getInstance().setQQSharePic(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
