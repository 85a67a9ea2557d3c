/*
 * Closes the W_Direct_FRXTransfer screen when the dialog's negative button is pressed; any other
 * button value reaches the default case and is ignored.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class FrxTransferDialogClickListener implements DialogInterface.OnClickListener {
	
	final W_Direct_FRXTransfer screen;

	FrxTransferDialogClickListener(W_Direct_FRXTransfer w_direct_frxtransfer) {
		screen = w_direct_frxtransfer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch( which )
		{
		case DialogInterface.BUTTON_NEGATIVE:
			screen.finish();
		break;
		default:
		break;
		}
	}
}
