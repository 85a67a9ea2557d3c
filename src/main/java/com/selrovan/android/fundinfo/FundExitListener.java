/*
 * Handles the button of Fin_Info_Fund's error dialog: the negative button finishes that activity,
 * and other buttons do nothing.
 */
package com.selrovan.android.fundinfo;

import android.content.DialogInterface;

class FundExitListener implements DialogInterface.OnClickListener {
	final Fin_Info_Fund fund;
		
	FundExitListener(Fin_Info_Fund fund) {
		this.fund = fund;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			fund.finish();
			break;
		default:
			break;
		}
	}
}
