package cn.mibetia.supersdk.open;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperLogFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Writes ActionScript's message to the Android log; nothing is reported back.
		try {
			String msg = args[0].getAsString();
			Log.i("SuperAir", msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
