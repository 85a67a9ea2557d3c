/*
 * Calls fund.finish() on the negative button and does nothing on the positive one, so only the
 * negative choice leaves the fund screen.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;

class FundExitDialogListener implements DialogInterface.OnClickListener {
	final W_Direct_Fund fund;

	FundExitDialogListener(W_Direct_Fund fund) {
		this.fund = fund;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			fund.finish();
			break;
		}
	}
}
