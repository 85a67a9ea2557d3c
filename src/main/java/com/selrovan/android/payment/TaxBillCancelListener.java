/*
 * Dialog button handler that, whatever button is pressed, runs the tax-bill screen's cancel action
 * with a null view.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class TaxBillCancelListener implements DialogInterface.OnClickListener {
	final K_Transaction_Pay_Tax_Bill tb;
	
	TaxBillCancelListener(K_Transaction_Pay_Tax_Bill tb) {
		this.tb = tb;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		tb.cancelButtonOnClick(null);
	}

	
}
