/*
 * Confirm-screen dialog callback. On the positive button it dismisses the dialog and moves focus
 * to the password input. Other buttons do nothing.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class RescueConfirmCancelListener implements DialogInterface.OnClickListener {
	final Account_Crd_Rescue_Registration_Confirm owner;

	RescueConfirmCancelListener(final Account_Crd_Rescue_Registration_Confirm owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			owner.passwordInput.requestFocus();
			break;
		default:
			break;
		}
	}
}
