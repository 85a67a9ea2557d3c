/*
 * Dialog button listener that dismisses the dialog only when the positive button is pressed; any
 * other button falls through the switch and does nothing.
 */
package com.selrovan.android.library;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DialogCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	switch (id) {
    	case DialogInterface.BUTTON_POSITIVE:
    		dialog.dismiss();
            break;
    	}
    }
}
