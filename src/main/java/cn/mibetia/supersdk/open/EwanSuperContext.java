/*
 * Acts as the AIR native-extension context that exposes the SDK bridge to ActionScript.
 * getFunctions maps each name string to an FREFunction, and the shown functions call the
 * SuperPlatform singleton. They report back by dispatching a status event whose code is that same
 * string and whose level is semicolon-separated key=value text such as "state=1;code=100;msg=ok".
 * Constructing the context registers it with the shared AndroidActivityWrapper for activity-result
 * and state-change callbacks, and dispose removes that registration. Reported activity states are
 * forwarded to the matching SuperPlatform lifecycle methods along with the context's activity.
 */
package cn.mibetia.supersdk.open;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.EwanSuperActivityResultCallBack;
import com.adobe.air.EwanSuperStateChangeCallBack;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class EwanSuperContext extends FREContext implements
		EwanSuperActivityResultCallBack,EwanSuperStateChangeCallBack {
	/**
	 * Name-to-function table handed to the runtime; the constructor creates it empty and
	 * getFunctions fills it.
	 */
	private HashMap<String, FREFunction> functions = null;
	/**
	 * Shared wrapper this context listens to; dispose sets it to null, which is what makes a
	 * repeated dispose do nothing.
	 */
	private AndroidActivityWrapper  activityWrapper = null;
	
	/**
	 * Value placed after "state=" in the result strings the functions dispatch: 0 for failure, 1
	 * for success.
	 */
	public static final int EWAN_FUNCTION_RETURN_STATE_FAILED           = 0;
	public static final int EWAN_FUNCTION_RETURN_STATE_SUCCESS          = 1;
	
	/**
	 * Each name below is a key under which getFunctions registers a function, and the shown
	 * functions also use their key as the event code of their result. The ActionScript side must
	 * therefore use the exact string value, which for the role-bind and dialog entries keeps the
	 * EWAN_FUNCTION_ prefix.
	 */
	public static final String EWAN_FUNCTION_SUPER_INIT     = "EWAN_SUPER_INIT";
	public static final String EWAN_FUNCTION_SUPER_LOGIN    = "EWAN_SUPER_LOGIN";
	public static final String EWAN_FUNCTION_SUPER_ONCREATE = "EWAN_SUPER_ONCREATE";
	public static final String EWAN_FUNCTION_SUPER_ONSTART  = "EWAN_SUPER_ONSTART";
	public static final String EWAN_FUNCTION_SUPER_ONRESTART= "EWAN_SUPER_ONRESTART";
	public static final String EWAN_FUNCTION_SUPER_ONRESUME = "EWAN_SUPER_ONRESUME";
	public static final String EWAN_FUNCTION_SUPER_ONSTOP   = "EWAN_SUPER_ONSTOP";
	public static final String EWAN_FUNCTION_SUPER_ONPAUSE  = "EWAN_SUPER_ONPAUSE";
	public static final String EWAN_FUNCTION_SUPER_ONDESTORY= "EWAN_SUPER_ONDESTORY";
	public static final String EWAN_FUNCTION_SUPER_PLATFORM = "EWAN_SUPER_PLATFORM";
	public static final String EWAN_FUNCTION_SUPER_SWITCHACCOUNT = "EWAN_SUPER_SWITCHACCOUNT";
	public static final String EWAN_FUNCTION_SUPER_COLLECT_GAME_DATA = "EWAN_SUPER_COLLECT_GAME_DATA";
	public static final String EWAN_FUNCTION_SUPER_LOGOUT       = "EWAN_SUPER_LOGOUT";
	public static final String EWAN_FUNCTION_SUPER_PAY          = "EWAN_SUPER_PAY";
	public static final String EWAN_FUNCTION_SUPER_LOG          = "EWAN_SUPER_LOG";
	public static final String EWAN_FUNCTION_SUPER_TOAST		= "EWAN_SUPER_TOAST";
	public static final String EWAN_FUNCTION_SUPER_IS_HAS_PLATFORM = "EWAN_SUPER_IS_HAS_PLATFORM";
	public static final String EWAN_FUNCTION_SUPER_IS_HAS_SWITCHACCOUNT = "EWAN_SUPER_IS_HAS_SWITCHACCOUNT";
	public static final String EWAN_FUNCTION_SUPER_IS_HAS_THIRD_EXIT_POPUP_DIALOG = "EWAN_SUPER_IS_HAS_THIRD_EXIT_POPUP_DIALOG";
	

	public static final String EWAN_FUNCTION_SUPER_IS_HAS_THIRD_NEARBYUSER = "EWAN_SUPER_IS_HAS_THIRD_NEARBYUSER";
	public static final String EWAN_FUNCTION_SUPER_THIRD_NEARBYUSER        = "EWAN_SUPER_THIRD_NEARBYUSER";
	
	public static final String EWAN_FUNCTION_SUPER_IS_HAS_SHAREBOARD   = "EWAN_SUPER_IS_HAS_SHAREBOARD";
	public static final String EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD    = "EWAN_SUPER_ENTER_SHAREBOARD";
	public static final String EWAN_FUNCTION_SUPER_REG_SHAKE_SHARE     = "EWAN_SUPER_REG_SHAKE_SHARE";
	public static final String EWAN_FUNCTION_SUPER_UNREG_SHAKE_SHARE   = "EWAN_SUPER_UNREG_SHAKE_SHARE";
	public static final String EWAN_FUNCTION_SUPER_SETSHAREPIC         = "EWAN_SUPER_SETSHAREPIC";
	public static final String EWAN_FUNCTION_SUPER_SETQQSHAREPIC_URL   = "EWAN_SUPER_SETQQSHAREPIC_URL";
	public static final String EWAN_FUNCTION_SUPER_SETSHARE_CONTENT    = "EWAN_SUPER_SETSHARE_CONTENT";
	
	public static final String EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE     = "EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE";
	public static final String EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA    = "EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA";
	public static final String EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA   = "EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA";
	public static final String EWAN_FUNCTION_SUPER_DIALOG = "EWAN_FUNCTION_SUPER_DIALOG";
	
	/**
	 * Registers for callbacks as soon as the runtime creates the context, so lifecycle states
	 * reach SuperPlatform even before any function has been called.
	 */
	public EwanSuperContext() {
		activityWrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
		activityWrapper.addActivityResultListener(this);
		activityWrapper.addActivityStateChangeListner(this);
		functions = new HashMap<String, FREFunction>();
	}

	@Override
	public void dispose() {
		// The guard lets dispose run more than once: after the first call the wrapper is null and
		// nothing is removed again.
		if (activityWrapper != null) {
			activityWrapper.removeActivityResultListener(this);
			activityWrapper.removeActivityStateChangeListner(this);
			activityWrapper = null;
		}
	}

	/**
	 * Each call builds fresh function instances and puts them into the same map, replacing any
	 * earlier entry with that key. The map therefore never holds duplicates, and the same non-null
	 * map object is returned every time.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		functions.put(EWAN_FUNCTION_SUPER_INIT, new EwanSuperInitFunction());
		functions.put(EWAN_FUNCTION_SUPER_LOGIN, new EwanSuperLoginFunction());
		functions.put(EWAN_FUNCTION_SUPER_PAY, new EwanSuperPayFunction());
		functions.put(EWAN_FUNCTION_SUPER_PLATFORM, new EwanSuperPlatformFunction());
		functions.put(EWAN_FUNCTION_SUPER_LOGOUT, new EwanSuperLogoutFunction());
		functions.put(EWAN_FUNCTION_SUPER_COLLECT_GAME_DATA, new EwanSuperCollectDataFunction());
		functions.put(EWAN_FUNCTION_SUPER_SWITCHACCOUNT, new EwanSuperSwitchAccountFunction());
		functions.put(EWAN_FUNCTION_SUPER_LOG, new EwanSuperLogFunction());
		functions.put(EWAN_FUNCTION_SUPER_TOAST, new EwanSuperToastFunction());
		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_PLATFORM, new EwanSuperIsHasPlatformFunction());
		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_SWITCHACCOUNT, new EwanSuperIsHasSwitchAccountFunction());
		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_THIRD_EXIT_POPUP_DIALOG, new EwanSuperIsHasThirdExitPopupDialogFunction());

		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_SHAREBOARD, 
				      new EwanSuperIsHasShareBoardFunction());
		functions.put(EWAN_FUNCTION_SUPER_IS_HAS_THIRD_NEARBYUSER, 
				      new EwanSuperIsHasThirdNearbyUserFunction());
		functions.put(EWAN_FUNCTION_SUPER_THIRD_NEARBYUSER, 
			      new EwanSuperThirdNearbyUserFunction());
		
		functions.put(EWAN_FUNCTION_SUPER_ONCREATE, 
					  new EwanSuperOnCreateFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONSTART, 
				  new EwanSuperOnStartFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONRESTART, 
				  new EwanSuperOnRestartFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONRESUME, 
				  new EwanSuperOnResumeFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONSTOP, 
		  new EwanSuperOnStopFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONPAUSE, 
		  new EwanSuperOnPauseFunction());
		functions.put(EWAN_FUNCTION_SUPER_ONDESTORY, 
		  new EwanSuperOnDestoryFunction());
		functions.put(EWAN_FUNCTION_SUPER_ENTER_SHAREBOARD, 
		  new EwanSuperEnterShareBoardFunction());
		functions.put(EWAN_FUNCTION_SUPER_REG_SHAKE_SHARE, 
		  new EwanSuperRegShakeShareFunction());
		functions.put(EWAN_FUNCTION_SUPER_UNREG_SHAKE_SHARE, 
		  new EwanSuperUnregShakeShareFunction());
		functions.put(EWAN_FUNCTION_SUPER_SETSHAREPIC, 
		  new EwanSuperSetSharePicFunction());
		functions.put(EWAN_FUNCTION_SUPER_SETQQSHAREPIC_URL, 
		  new EwanSuperSetQqShareUrlFunction());
		functions.put(EWAN_FUNCTION_SUPER_SETSHARE_CONTENT, 
		  new EwanSuperSetShareContentFunction());


        functions.put(EWAN_FUNCTION_SUPER_GET_ROLE_BIND_CODE,
			  new EwanSuperGetRoleBindValidateCodeFunction());
        functions.put(EWAN_FUNCTION_SUPER_SEND_ROLE_BIND_DATA,
			  new EwanSuperSendRoleBindDataFunction());
        functions.put(EWAN_FUNCTION_SUPER_QUERY_ROLE_BIND_DATA,
			  new EwanSuperQueryRoleBindDataFunction());
        functions.put(EWAN_FUNCTION_SUPER_DIALOG,
			  new EwanSuperDialogFunction());
		return functions;
	}

	/**
	 * Activity results delivered through the wrapper registration are received here and not passed
	 * on.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Runs for each activity state the wrapper reports; the activity is read once per call through
	 * getActivity. STARTED, RESTARTED, RESUMED, PAUSED, STOPPED and DESTROYED each go to the
	 * SuperPlatform method for the same lifecycle step, together with that activity.
	 */
	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		Activity ac = getActivity();
		Log.d("SuperAir", "onActivityStateChanged");
		switch (state) {
		case STARTED:
			SuperPlatform.getInstance().onStart(ac);
			break;

		case RESTARTED:
			SuperPlatform.getInstance().onRestart(ac);
			break;

		case RESUMED:
			SuperPlatform.getInstance().onResume(ac);
			break;

		case PAUSED:
			SuperPlatform.getInstance().onPause(ac);
			break;

		case STOPPED:
			SuperPlatform.getInstance().onStop(ac);
			break;

		case DESTROYED:
			SuperPlatform.getInstance().onDestroy(ac);
			break;

		// Any other state the wrapper reports is ignored, so SuperPlatform receives only these six
		// transitions from here.
		default:
			break;
		}
	}

}
