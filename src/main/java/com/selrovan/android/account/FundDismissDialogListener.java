/*
 * Closes the dialog on any button press, without checking which button it was or using the held
 * fund screen.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class FundDismissDialogListener implements DialogInterface.OnClickListener {
	final W_Direct_Fund fund;

	FundDismissDialogListener(W_Direct_Fund fund) {
		this.fund = fund;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
