/*
 * Dialog button handler that starts the credit-card bill's pay-with-other-bank action, passing a
 * null view, whichever button was clicked.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class OtherBankPayClickListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_CreditCard_Bill	bill;

	OtherBankPayClickListener(
			final K_Transaction_Pay_CreditCard_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.bill.payWithOtherBankButtonOnClick(null);
	}
}
