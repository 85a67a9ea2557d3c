/*
 * Dialog button handler that submits the credit-card bill payment, passing the argument "2", on
 * any button click.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class ConfirmPayClickListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_CreditCard_Bill	bill;

	ConfirmPayClickListener(
			final K_Transaction_Pay_CreditCard_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.bill.submitPayment("2");
	}
}
