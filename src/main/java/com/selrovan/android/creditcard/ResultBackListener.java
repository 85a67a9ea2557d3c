package com.selrovan.android.creditcard;

import com.selrovan.android.library.ConfirmCallback;

/** Returns to the card account screen from the installments result screen. */
class ResultBackListener implements ConfirmCallback {
	final Account_Crd_BillDetail_Installments_Result result;

	ResultBackListener(Account_Crd_BillDetail_Installments_Result result) {
		this.result = result;
	}

	@Override
	public void onConfirmed() {
		// This is the same navigation as both buttons of ResultClickListener, so back and either
		// button lead to Account_Crd.
		this.result.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
	}

}
