/*
 * Dialog button handler that only dismisses the dialog whose button was clicked.
 */
package cn.mibetia.supersdk.open;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
