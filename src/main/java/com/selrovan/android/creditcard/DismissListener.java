/*
 * Dialog listener whose positive button only dismisses the dialog; it does not use the held screen
 * reference.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	DismissListener(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // Yes button clicked
			dialog.dismiss();
			break;

		}
	}

}
