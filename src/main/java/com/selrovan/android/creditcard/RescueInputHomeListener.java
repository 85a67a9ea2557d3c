/*
 * Confirmation callback for the input screen. Once onConfirmed fires, it navigates to Account_Crd
 * with no bundle data.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class RescueInputHomeListener implements ConfirmCallback {
	final Account_Crd_Rescue_Registration_Input owner;

	RescueInputHomeListener(final Account_Crd_Rescue_Registration_Input owner) {
		this.owner = owner;
	}
	
	@Override
	public void onConfirmed() {
		owner.navigateWithBundle("Account_Crd", com.selrovan.android.creditcard.Account_Crd.class, null, true);
	}
}
