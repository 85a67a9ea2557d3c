/*
 * Handles the confirm screen's buttons after hiding the keyboard: OK opens the result screen only
 * when password validation passes, and cancel returns to the card account screen.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

/** The button listener for the installments confirm screen. */
class ConfirmClickListener implements View.OnClickListener {
	final Account_Crd_BillDetail_Installments_Data_Confirm confirm;

	ConfirmClickListener(Account_Crd_BillDetail_Installments_Data_Confirm info) {
		this.confirm = info;
	}

	@Override
	public void onClick(View v) {
		confirm.hideKeyboard();
		
		switch (v.getId()) {
		case R.id.BTNOK:
			if (confirm.validatePassword()) {
				confirm.openResultScreen();
			}
			break;
		case R.id.BTNCANCEL:
			confirm.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
			break;
		}

	}

}
