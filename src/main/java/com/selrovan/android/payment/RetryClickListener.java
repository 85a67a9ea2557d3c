package com.selrovan.android.payment;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_CreditCard_Bill	bill;

	RetryClickListener(final K_Transaction_Pay_CreditCard_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Does the same as RefreshClickListener: whichever button fired, it calls showConfirmPage().
		this.bill.showConfirmPage();
	}
}
