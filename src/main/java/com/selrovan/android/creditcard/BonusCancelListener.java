/*
 * Only the negative button ends the activity; every other button reaches the default case, so the
 * screen stays while the dialog closes through the platform's own button handling.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

/** Finishes the bonus screen on the negative button. */
class BonusCancelListener implements DialogInterface.OnClickListener {
	final Account_Crd_Bonus activity;

	BonusCancelListener(Account_Crd_Bonus activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
