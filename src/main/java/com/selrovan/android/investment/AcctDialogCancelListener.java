/*
 * Listens for clicks on the cancel button of the trust-account picker dialog, but takes no action,
 * so pressing it only lets the dialog close.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class AcctDialogCancelListener implements DialogInterface.OnClickListener {

	final FundAcctDialog dialog;
	
	AcctDialogCancelListener(FundAcctDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
				break;
		}
	}
}
