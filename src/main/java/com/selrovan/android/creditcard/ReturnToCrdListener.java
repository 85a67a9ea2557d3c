/*
 * Confirm callback that returns the card-select screen to Account_Crd without a bundle.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class ReturnToCrdListener implements ConfirmCallback {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	ReturnToCrdListener(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
		activity = act;
	}

	@Override
	public void onConfirmed() {
		activity.navigateWithBundle("Account_Crd", Account_Crd.class, null,
				true);
	}

}
