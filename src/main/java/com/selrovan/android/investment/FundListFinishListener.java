/*
 * Handles the buttons of a dialog on the fund-list screen. The negative button, marked ok,
 * finishes the activity; the positive button, marked cancel, does nothing beyond letting the
 * dialog close.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class FundListFinishListener implements DialogInterface.OnClickListener {

	final W_Transaction_Fund_FixedChg_FundList activity;
	
	FundListFinishListener(W_Transaction_Fund_FixedChg_FundList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_NEGATIVE:	// ok
			activity.finish();
			break;
		case DialogInterface.BUTTON_POSITIVE:	// cancel
			break;
		}
	}

}
