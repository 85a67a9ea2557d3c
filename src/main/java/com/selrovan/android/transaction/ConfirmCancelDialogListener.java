/*
 * Closes the confirm screen when the dialog's negative button is pressed. Any other button leaves
 * the screen open.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class ConfirmCancelDialogListener implements DialogInterface.OnClickListener {
	final W_Transaction_FRXTransfer_FTN_Confirm confirm;

	ConfirmCancelDialogListener(W_Transaction_FRXTransfer_FTN_Confirm tr) {
		this.confirm = tr;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// -2 is DialogInterface.BUTTON_NEGATIVE.
		case -2:
			this.confirm.finish();
			break;
		default:
			break;
		}
	}
}
