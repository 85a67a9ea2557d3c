/*
 * Finishes the bonus activity when the negative button of a dialog is pressed, and ignores every
 * other button through the default case.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class BonusExitListener implements DialogInterface.OnClickListener {
	final Account_Crd_Bonus activity;

	BonusExitListener(Account_Crd_Bonus activity) {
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
