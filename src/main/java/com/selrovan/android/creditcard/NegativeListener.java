/*
 * Dialog listener that acts only on the negative button, dismissing the dialog and then starting
 * the screen's apply precheck.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class NegativeListener implements DialogInterface.OnClickListener {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	NegativeListener(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE: // No button clicked
			dialog.dismiss();
			activity.requestApplyPrecheck();
			break;

		}
	}

}
