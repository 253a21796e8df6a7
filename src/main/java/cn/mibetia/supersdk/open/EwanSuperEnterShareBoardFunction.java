/*
 * Opens the SDK share board using an int id and a custom-info string taken from the first two
 * arguments. Whatever the share listener reports later is relayed as an
 * EWAN_SUPER_ENTER_SHAREBOARD event, while call itself returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperEnterShareBoardFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] params) {
		try {
			int id = params[0].getAsInt();
			String customInfo = params[1].getAsString();
			
			SuperPlatform.getInstance().enterShareBoardView(
					                context.getActivity(), 
					                id, 
					                customInfo, 
					                new SuperShareListener() {
						
									@Override
									public void callback(int status, String msg) {
										StringBuilder sb = new StringBuilder();
										// State is 1 whatever the status, so the outcome is
										// carried only by code; for example, status 3 with msg
										// "done" gives "state=1;code=3;msg=done".
										sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
										sb.append(";code="+ status);
										sb.append(";msg="+ msg);
										context
										.dispatchStatusEventAsync(EwanSuperContext.EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD,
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
