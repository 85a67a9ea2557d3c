/*
 * Dismisses the dialog on any button press; onClick does not use the stored fund reference.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundDismissDialogListener implements DialogInterface.OnClickListener {
	
	final W_Transaction_Fund fund;

	FundDismissDialogListener(W_Transaction_Fund fund) {
		this.fund = fund;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();

	}

}
