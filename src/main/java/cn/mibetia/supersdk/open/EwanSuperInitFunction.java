/*
 * Reads an app id, a sign key, an int debug mode and a packet id from the first four arguments in
 * that order, packs them into an InitInfo and starts SuperPlatform initialization against the
 * context's activity. The init listener's result is relayed later as an EWAN_SUPER_INIT event;
 * call returns null without waiting for it.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/** 
*@Title: EwanSuperInitFunction.java
*@Package cn.mibetia.supersdk.open
*/
public class EwanSuperInitFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] params) {
		try {
			String appid = params[0].getAsString();
			String signkey = params[1].getAsString();
			int debugmode = params[2].getAsInt();
			String packetid = params[3].getAsString();
			
			InitInfo info = new InitInfo();
			info.setAppId(appid);
			info.setSignKey(signkey);
			info.setDebugMode(debugmode);
			info.setPacketid(packetid);
			
			SuperPlatform.getInstance().init(context.getActivity(), 
					                        info, 
					                        new SuperInitListener() {
						
						@Override
						public void callback(int status, String msg) {
							StringBuilder sb = new StringBuilder();
							// 100 signals a successful init
							if (status == 100) {
								sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							} else {
								sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_FAILED);
							}
							// The raw status is kept whatever the state; for example, status 101
							// with msg "fail" gives "state=0;code=101;msg=fail", while status 100
							// gives state 1.
							sb.append(";code="+ status);
							sb.append(";msg="+ msg);
							context
							.dispatchStatusEventAsync(EwanSuperContext.EWAN_FUNCTION_SUPER_INIT, 
									sb.toString() );
						}
					});
		} catch (IllegalStateException e) {
			// When reading an argument fails, the error is only printed and init is never started,
			// so no EWAN_SUPER_INIT event follows.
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
