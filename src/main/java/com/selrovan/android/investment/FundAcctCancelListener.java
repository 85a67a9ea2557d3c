/*
 * Passed as the cancel button's handler by FundAcctSelectDialog.display; it keeps the dialog
 * reference but never reads it.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FundAcctCancelListener implements OnClickListener {
	final FundAcctSelectDialog dialog;

	FundAcctCancelListener(FundAcctSelectDialog dialog) {
		this.dialog = dialog;
	}

	// The button only closes the dialog
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}

}
