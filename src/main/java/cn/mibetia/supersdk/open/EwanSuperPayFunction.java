/*
 * Reads seven purchase arguments from ActionScript, packs six of them into a PayInfo and starts a
 * SuperPlatform payment. The result arrives later as an EWAN_SUPER_PAY status event carrying
 * state, code and msg. If reading an argument throws one of the caught exceptions, the stack trace
 * is printed, no payment starts and no event is sent.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperPayFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {

		try {
			// args must hold, in order, charge, server id, product name, description, goods,
			// custom info and the fixed-charge flag; both numbers are read as ints, then widened
			// to float.
			float charge = args[0].getAsInt();
			String serverId = args[1].getAsString();
			String productName = args[2].getAsString();
			String productDesc = args[3].getAsString();
			float goods = args[4].getAsInt();
			String customInfo = args[5].getAsString();
			Boolean isFixCharge = args[6].getAsBool();

			PayInfo info = new PayInfo(charge, serverId, productName,
					productDesc, goods, customInfo);

			SuperPlatform.getInstance().pay(context.getActivity(),
					isFixCharge, info, new SuperPayListener() {
						@Override
						public void callback(int code, String msg) {
							StringBuilder sb = new StringBuilder();
							// Only code 108 yields the success state; every other code is reported
							// as failed.
							if (code == 108) {
								sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							} else {
								sb.append("state=").append(EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_FAILED);
							}
							sb.append(";code=").append(code);
							sb.append(";msg=").append(msg);
							context.dispatchStatusEventAsync(
									"EWAN_SUPER_PAY",
									sb.toString());
						}
					});

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return null;
	}

}
