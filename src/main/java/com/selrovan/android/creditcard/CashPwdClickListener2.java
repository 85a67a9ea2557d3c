/*
 * Handles the cancel and confirm buttons of the card-select screen after hiding the keyboard:
 * cancel goes to Account_Crd, and confirm asks for a card first if none is set.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class CashPwdClickListener2 implements View.OnClickListener {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	CashPwdClickListener2(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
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
			// An empty card field reopens the card picker instead of applying.
			if (activity.cardNoField.getText().toString().length() == 0) {
				activity.showCardSelectDialog();
			} else {
				activity.confirmApply();
			}
			break;
		default:
			break;
		}

	}

}
