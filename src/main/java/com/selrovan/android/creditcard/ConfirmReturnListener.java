/*
 * Dialog listener that acts only on the positive button, dismissing the dialog and then navigating
 * to Account_Crd; any other button falls through with no action here.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class ConfirmReturnListener implements DialogInterface.OnClickListener {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	ConfirmReturnListener(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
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
