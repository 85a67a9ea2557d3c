/*
 * Button handler for the Account_Crd_Apply_Cash_Pwd screen. The keyboard is hidden first. Then
 * cancel returns to Account_Crd, OK opens card selection, and other views do nothing.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.R;

class CashPwdClickListener implements View.OnClickListener {
	final Account_Crd_Apply_Cash_Pwd owner;

	CashPwdClickListener(final Account_Crd_Apply_Cash_Pwd owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		owner.hideKeyboard();
		switch (v.getId())
		{
		case R.id.BTNCANCEL:
			owner.navigateWithBundle("Account_Crd", com.selrovan.android.creditcard.Account_Crd.class, null, true);
			break;
		case R.id.BTNOK:
			owner.openSelectCard();
			break;
		default:
			break;
		}
	}
}
