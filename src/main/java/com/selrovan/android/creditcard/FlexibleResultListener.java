/*
 * Confirm callback for the result screen that navigates back to Account_Crd without a bundle.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class FlexibleResultListener implements ConfirmCallback {
	final Account_Crd_Apply_Flexible_Apply_Result result;

	FlexibleResultListener(Account_Crd_Apply_Flexible_Apply_Result act) {
		result = act;
	}

	@Override
	public void onConfirmed() {
		result.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
	}

}
