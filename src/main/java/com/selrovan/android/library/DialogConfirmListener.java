/*
 * Dialog button listener for confirmations: on the positive button it dismisses the dialog and
 * then runs the supplied ConfirmCallback.
 */
package com.selrovan.android.library;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final ConfirmCallback callback;

    DialogConfirmListener(BaseActivity activity, ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    	switch (id) {
    	case DialogInterface.BUTTON_POSITIVE:
    		// The dialog is dismissed before the callback runs, and any other button is ignored
    		// without calling it.
    		dialog.dismiss();
            callback.onConfirmed();
            break;
    	}
    }
}
