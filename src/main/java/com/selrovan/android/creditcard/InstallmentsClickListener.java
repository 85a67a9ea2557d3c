/*
 * Routes the installments screen's buttons after hiding the keyboard: OK moves on to the next
 * page, cancel goes back to the account screen, and other ids do nothing.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class InstallmentsClickListener implements View.OnClickListener {
	final Account_Crd_BillDetail_Installments installments;
	
	InstallmentsClickListener(Account_Crd_BillDetail_Installments installments) {
		this.installments = installments;
	}
	@Override
	public void onClick(View v) {
		installments.hideKeyboard();
		
		switch (v.getId()) {
		case R.id.BTNOK:
			installments.goToNextPage();
			break;
		case R.id.BTNCANCEL:
			installments.goToAccount();
			break;
		}

	}

}
