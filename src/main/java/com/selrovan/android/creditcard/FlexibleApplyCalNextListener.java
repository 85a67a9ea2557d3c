/*
 * Confirm callback for the calculation screen that navigates to the available-credit screen
 * without passing a bundle.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class FlexibleApplyCalNextListener implements ConfirmCallback {
	final Account_Crd_Apply_Flexible_Apply_Cal activity;

	FlexibleApplyCalNextListener(Account_Crd_Apply_Flexible_Apply_Cal act) {
		activity = act;
	}

	@Override
	public void onConfirmed() {
		activity.navigateWithBundle(
				"Account_Crd_Apply_Flexible_Available_Credit",
				Account_Crd_Apply_Flexible_Available_Credit.class, null, true);
	}

}
