/*
 * Handles the calculation screen's buttons after hiding the keyboard: cancel navigates to
 * Account_Crd, confirm opens the installments step, and any other view id is ignored.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class FlexibleApplyCalClickListener implements View.OnClickListener {
	final Account_Crd_Apply_Flexible_Apply_Cal activity;

	FlexibleApplyCalClickListener(Account_Crd_Apply_Flexible_Apply_Cal act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();

		switch (v.getId()) {
		case R.id.BTNCANCEL:
			activity.navigateWithBundle("Account_Crd", Account_Crd.class, null,
					true);
			break;
		case R.id.BTNOK:
			activity.openInstallments();
			break;
		default:
			break;
		}

	}
}
