/*
 * Confirm callback that goes from the config screen to the installments detail screen, passing the
 * config's own bundle rather than null.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class InstallmentsListener implements ConfirmCallback {
	final Account_Crd_Apply_Flexible_Apply_Config config;

	InstallmentsListener(Account_Crd_Apply_Flexible_Apply_Config act) {
		config = act;
	}

	@Override
	public void onConfirmed() {
		config.navigateWithBundle(
				"Account_Crd_BillDetail_Installments",
				Account_Crd_BillDetail_Installments.class, config.bundle,
				true);
	}

}
