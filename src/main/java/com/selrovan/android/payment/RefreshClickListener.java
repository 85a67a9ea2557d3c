package com.selrovan.android.payment;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_CreditCard_Bill	bill;

	RefreshClickListener(final K_Transaction_Pay_CreditCard_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The button that fired is ignored, so any click goes on to the confirm page.
		this.bill.showConfirmPage();
	}
}
