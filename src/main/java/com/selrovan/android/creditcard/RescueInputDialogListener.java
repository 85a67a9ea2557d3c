/*
 * Dialog callback for the input screen. On the positive button it dismisses the dialog and
 * navigates to Account_Crd. Other buttons only let the dialog close.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class RescueInputDialogListener implements DialogInterface.OnClickListener {
	final Account_Crd_Rescue_Registration_Input owner;

	RescueInputDialogListener(final Account_Crd_Rescue_Registration_Input owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			owner.navigateWithBundle("Account_Crd", com.selrovan.android.creditcard.Account_Crd.class, null, true);
			break;
		default:
			break;
		}
	}
}
