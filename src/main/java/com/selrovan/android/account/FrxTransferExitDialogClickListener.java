/*
 * Finishes the W_Direct_FRXTransfer screen on the dialog's negative button and ignores every other
 * button; it behaves the same as FrxTransferDialogClickListener.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class FrxTransferExitDialogClickListener implements DialogInterface.OnClickListener {

	final W_Direct_FRXTransfer screen;

	FrxTransferExitDialogClickListener(W_Direct_FRXTransfer w_direct_frxtransfer) {
			screen = w_direct_frxtransfer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {

		case DialogInterface.BUTTON_NEGATIVE:
			screen.finish();
			break;
		default:
			break;
		}
	}
}
