/*
 * Closes the NTF screen when the exit dialog's negative button is pressed. Other buttons do
 * nothing.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class NtfExitDialogListener implements DialogInterface.OnClickListener {
	final W_Transaction_FRXTransfer_NTF ntf;

	NtfExitDialogListener(W_Transaction_FRXTransfer_NTF tr) {
		this.ntf = tr;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// -2 is BUTTON_NEGATIVE. The case runs on into default, which only breaks.
		case -2:
			this.ntf.finish();
		default:
			break;
		}
	}
}
