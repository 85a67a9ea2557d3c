/*
 * Hides the keyboard, then sends both the OK and cancel buttons of the result screen to the card
 * account screen; other views are ignored.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class ResultClickListener implements View.OnClickListener {
	final Account_Crd_BillDetail_Installments_Result result;

	ResultClickListener(Account_Crd_BillDetail_Installments_Result result) {
		this.result = result;
	}

	@Override
	public void onClick(View v) {
		this.result.hideKeyboard();
		
		switch (v.getId()) {
		case R.id.BTNOK:
		case R.id.BTNCANCEL:
			this.result.navigateWithBundle("Account_Crd", Account_Crd.class, null, true);
			break;
		}

	}

}
