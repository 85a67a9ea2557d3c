/*
 * Confirm callback that sends the installments screen back to the bill detail screen when the user
 * confirms.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

class InstallmentsCallback implements ConfirmCallback {
	final Account_Crd_BillDetail_Installments installments;

	InstallmentsCallback(Account_Crd_BillDetail_Installments installments) {
		this.installments = installments;
	}

	@Override
	public void onConfirmed() {
		this.installments.goToBillDetail();
	}

}
