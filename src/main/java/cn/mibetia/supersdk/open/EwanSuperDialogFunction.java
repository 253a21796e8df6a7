/*
 * Shows a two-button, non-cancelable alert built from four string arguments (title, message,
 * confirm label, cancel label) and reports which button was pressed by dispatching an
 * EWAN_FUNCTION_SUPER_DIALOG event. The confirm label's button sends "state=1;code=506;msg=" and
 * the cancel label's button sends "state=1;code=507;msg=". call returns null at once, so the
 * choice arrives only as that later event.
 */
package cn.mibetia.supersdk.open;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/** 
*@Package cn.mibetia.supersdk.open
*/
public class EwanSuperDialogFunction implements FREFunction {
	/**
	 * Holds the most recent dialog built by showDialog; each call overwrites it.
	 */
	private Dialog dialog;

	/* (non-Javadoc)
	 * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
	 */
	@Override
	public FREObject call(final FREContext context, FREObject[] params) {
		try {
			// Arguments are read by position, so the caller must pass all four in this order.
			final String title = params[0].getAsString();
			final String content = params[1].getAsString();

			final String confirm = params[2].getAsString();
			final String cancel = params[3].getAsString();
			

			
			showDialog(context.getActivity(), 
					   title, 
					   content, 	
					   confirm, 
					   new DialogInterface.OnClickListener() {
						
						// Both handlers report state 1, so only the code tells the buttons apart;
						// each handler dismisses the dialog itself after dispatching.
						@Override
						public void onClick(DialogInterface dialog1, int which) {
							StringBuilder sb = new StringBuilder();
							sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							sb.append(";code="+"506");
							sb.append(";msg="+ "");
							context.dispatchStatusEventAsync(EwanSuperContext.EWAN_FUNCTION_SUPER_DIALOG,
									sb.toString());
							dialog1.dismiss();
						}
					}, 
					   cancel,
					   new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog1, int which) {
							StringBuilder sb = new StringBuilder();
							sb.append("state="+ EwanSuperContext.EWAN_FUNCTION_RETURN_STATE_SUCCESS);
							sb.append(";code="+"507");
							sb.append(";msg="+ "");
							context.dispatchStatusEventAsync(EwanSuperContext.EWAN_FUNCTION_SUPER_DIALOG,
									sb.toString());
							dialog1.dismiss();
						}
					});
		} catch (IllegalStateException e) {
			// When reading an argument fails, the error is only printed and no dialog or event
			// follows, so the caller receives nothing back.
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
	
	/**
	 * Synchronized on this function instance, so two calls cannot interleave while building and
	 * storing the dialog.
	 */
	private synchronized void showDialog(Context context,
    									 String title,
    									 String text,
    									 String positiveText,
    									 DialogInterface.OnClickListener listener1,
    									 String negativeText,
    									 DialogInterface.OnClickListener listener2){

		      AlertDialog.Builder builder = new AlertDialog.Builder(context);
		      builder.setTitle(title);
		      builder.setMessage(text);
		      
		      // A button is added only when both its label and its listener are non-null.
		      if (listener1 != null && positiveText != null) {
		        builder.setNegativeButton(positiveText, listener1);
		      }

		      if (listener2 != null && negativeText != null) {
		        builder.setPositiveButton(negativeText, listener2);
		      }
		      
		      // Back presses and outside touches cannot dismiss the dialog, so it closes only
		      // through a button handler, and each handler dispatches its result before
		      // dismissing.
		      builder.setCancelable(false);		      
		      	dialog = builder.create();
		      	
		      	dialog.show();
	}
}
