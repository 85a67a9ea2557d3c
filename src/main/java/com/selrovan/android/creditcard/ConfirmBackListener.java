package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

/** Returns to the card account screen from the installments confirm screen. */
class ConfirmBackListener implements ConfirmCallback {
	final Account_Crd_BillDetail_Installments_Data_Confirm confirm;

	ConfirmBackListener(Account_Crd_BillDetail_Installments_Data_Confirm confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onConfirmed() {
		// Goes to Account_Crd with no extras, the same call the confirm screen's cancel button
		// makes.
		this.confirm.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
	}

}
