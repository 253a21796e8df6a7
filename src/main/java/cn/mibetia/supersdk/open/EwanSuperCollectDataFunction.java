/*
 * Passes an ActionScript data-collection call to the platform. It reads seven positional
 * arguments, packs them into a CollectInfo and gives it, with the host activity, to the
 * SuperPlatform singleton, then returns null.
 */
package cn.mibetia.supersdk.open;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class EwanSuperCollectDataFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Arguments: dataType, serverId, serverName, roleId, roleName, roleLevel, extend. No event
		// follows.
		try {
			// The indices fix the argument order the ActionScript side must use. A type mismatch
			// on any argument is caught below and printed, and the data is then not collected.
			int dataType = args[0].getAsInt();
			String serverId = args[1].getAsString();
			String serverName = args[2].getAsString();
			String roleId = args[3].getAsString();
			String roleName = args[4].getAsString();
			String roleLevel = args[5].getAsString();
			String extend = args[6].getAsString();

			CollectInfo info = new CollectInfo(dataType, serverId, serverName,
					roleId, roleName, roleLevel, extend);
			SuperPlatform.getInstance().collectData(context.getActivity(), info);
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
