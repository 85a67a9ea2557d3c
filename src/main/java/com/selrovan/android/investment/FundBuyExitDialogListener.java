/*
 * Closes the fund purchase screen when the dialog's negative button is pressed; any other button
 * does nothing here.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundBuyExitDialogListener implements DialogInterface.OnClickListener {
	
	final W_Transaction_Fund_Buy owner;

	FundBuyExitDialogListener(W_Transaction_Fund_Buy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			owner.finish();
			break;
	    }

	}

}
