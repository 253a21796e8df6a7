package cn.mibetia.supersdk.open;

import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class EwanSuperToastFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Shows the text as a short toast on the host activity; nothing is reported back.
		try {
			String text = args[0].getAsString();
			Toast.makeText(context.getActivity(), text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
