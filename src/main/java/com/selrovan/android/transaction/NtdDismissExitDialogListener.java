/*
 * Dialog button handler for W_Transaction_Query_MyCT_NTD_Confirm that finishes the screen on the
 * negative button; other buttons do nothing.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class NtdDismissExitDialogListener implements DialogInterface.OnClickListener {
	final W_Transaction_Query_MyCT_NTD_Confirm owner;

	NtdDismissExitDialogListener(
			W_Transaction_Query_MyCT_NTD_Confirm paramW_Transaction_Query_MyCT_NTD_Confirm) {
		this.owner = paramW_Transaction_Query_MyCT_NTD_Confirm;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		switch (paramInt) {
		// -2 is DialogInterface.BUTTON_NEGATIVE.
		case -2:
			owner.finish();
			break;
		default:
			break;
		}
	}
}
