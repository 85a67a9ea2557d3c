/*
 * Dialog listener that acts only on the positive button: it dismisses the dialog and navigates to
 * the Account_Crd screen; other buttons do nothing here.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	ConfirmExitListener(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: // Yes button clicked
			dialog.dismiss();
			activity.navigateWithBundle("Account_Crd", Account_Crd.class, null,
					true);
			break;
		}
	}

}
