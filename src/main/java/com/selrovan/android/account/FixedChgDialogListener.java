/*
 * Handles the buttons of the cut-off notice shown before changing a regular fixed-amount plan.
 * Only the negative button, which FundMenuClickListener labels "確定", opens
 * W_Transaction_Fund_FixedChg_FundList, passing fund.directMode as bFEDirectMode; the positive
 * button only lets the dialog close.
 */
package com.selrovan.android.account;

import android.content.DialogInterface;
import android.os.Bundle;

import com.selrovan.android.investment.W_Transaction_Fund_FixedChg_FundList;

class FixedChgDialogListener implements DialogInterface.OnClickListener {
	final FundMenuClickListener owner;

	FixedChgDialogListener(FundMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			Bundle extras = new Bundle();
			extras.putBoolean("bFEDirectMode", owner.fund.directMode);
			owner.fund
					.navigateWithBundle("W_Transaction_Fund_FixedChg_FundList",
							W_Transaction_Fund_FixedChg_FundList.class, extras,
							false);
			break;
		}
	}

}
