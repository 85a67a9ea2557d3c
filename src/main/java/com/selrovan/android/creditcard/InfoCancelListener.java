package com.selrovan.android.creditcard;

import android.content.DialogInterface;

/** Finishes the bill detail info screen on the negative button. */
class InfoCancelListener implements DialogInterface.OnClickListener {
	final Account_Crd_BillDetailInfo activity;

	InfoCancelListener(Account_Crd_BillDetailInfo activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the negative button finishes the activity. Any other button leaves the screen
		// running.
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
