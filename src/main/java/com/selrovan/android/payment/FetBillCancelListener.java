/*
 * Dialog button handler that runs the K_Transaction_Pay_FET_Bill screen's cancel action with a
 * null view on any button click.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class FetBillCancelListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_FET_Bill	bill;

	FetBillCancelListener(final K_Transaction_Pay_FET_Bill bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.bill.cancelButtonOnClick(null);
	}
}
