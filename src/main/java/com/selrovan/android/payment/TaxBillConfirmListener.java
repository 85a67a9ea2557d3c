/*
 * Dialog button handler that, for any button pressed, calls the tax-bill screen's
 * submitWithPassword with the fixed argument "2".
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class TaxBillConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * The parent instance.
	 */
	final K_Transaction_Pay_Tax_Bill tb;
	/**
	 *  A construct to keep the parent instance.
	 * @param tb The parent instance.
	 */
	TaxBillConfirmListener(K_Transaction_Pay_Tax_Bill tb) {
		this.tb = tb;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		tb.submitWithPassword("2");
	}
}
