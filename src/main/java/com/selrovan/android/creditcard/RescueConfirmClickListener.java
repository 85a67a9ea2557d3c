/*
 * Button handler for the Account_Crd_Rescue_Registration_Confirm screen. It hides the keyboard
 * first. Cancel returns to Account_Crd, and OK sends the registration only when checkPasswordInput
 * returns true.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class RescueConfirmClickListener implements View.OnClickListener {
	final Account_Crd_Rescue_Registration_Confirm owner;

	RescueConfirmClickListener(final Account_Crd_Rescue_Registration_Confirm owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		owner.hideKeyboard();
		switch (view.getId())
		{
		case R.id.BTNCANCEL:
			owner.navigateWithBundle("Account_Crd", com.selrovan.android.creditcard.Account_Crd.class, null, true);
			break;
		case R.id.BTNOK:
			// If the check fails, nothing is sent and the screen stays as it is.
			if (owner.checkPasswordInput())
			{
				owner.sendRegistration();
			}
			break;
		default:
			break;
		}
	}
}
