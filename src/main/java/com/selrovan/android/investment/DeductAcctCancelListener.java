/*
 * Listens for clicks on the cancel button of the deduction-account picker dialog, but takes no
 * action, so pressing it only lets the dialog close.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class DeductAcctCancelListener implements DialogInterface.OnClickListener {

	final DeductAcctDialog dialog;
	
	DeductAcctCancelListener(DeductAcctDialog dialog) {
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
