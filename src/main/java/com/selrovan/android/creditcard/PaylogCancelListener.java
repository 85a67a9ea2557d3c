/*
 * Finishes the Account_Crd_Paylog screen when the negative button (-2,
 * DialogInterface.BUTTON_NEGATIVE) is pressed. Other buttons do nothing.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class PaylogCancelListener implements DialogInterface.OnClickListener {
	final Account_Crd_Paylog owner;

	PaylogCancelListener(final Account_Crd_Paylog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case -2:
			owner.finish();
			break;
		default:
			break;
		}
	}
}
