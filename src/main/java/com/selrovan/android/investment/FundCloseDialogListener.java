/*
 * Finishes the W_Transaction_Fund activity when the dialog's negative button is pressed; other
 * buttons do nothing here.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundCloseDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final W_Transaction_Fund fund;

	FundCloseDialogListener(W_Transaction_Fund fund) {
		this.fund = fund;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			fund.finish();
			break;
	    }

	}

}
