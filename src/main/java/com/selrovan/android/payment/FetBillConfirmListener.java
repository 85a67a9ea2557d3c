/*
 * Dialog button handler that submits the K_Transaction_Pay_FET_Bill payment, passing "2", on any
 * button click.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class FetBillConfirmListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_FET_Bill	bill;

	FetBillConfirmListener(final K_Transaction_Pay_FET_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.bill.submitPayment("2");
	}
}
