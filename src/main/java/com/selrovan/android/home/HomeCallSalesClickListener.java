/*
 * Handles the submit click on the call-sales screen. It reads and trims the entered ID and shows a
 * prompt dialog when the ID is blank; otherwise it hides the keyboard and opens
 * HomeCallSalesResult with the ID.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

class HomeCallSalesClickListener implements View.OnClickListener {
	final HomeCallSales sales;

	HomeCallSalesClickListener(final HomeCallSales sales) {

		this.sales = sales;
	}

	@Override
	public void onClick(final View view) {

		final String callSalesId = this.sales.CALLSALESID.getText().toString().trim();
		
		// Trimming first means input made only of spaces, such as "   ", counts as blank.
		if (callSalesId.equals("")) {
			
			final HomeCallSalesDialogListener listener = new HomeCallSalesDialogListener(this);

			new AlertDialog.Builder(this.sales.getParent()).setMessage("請輸入身分證字號。").setNegativeButton("確定", listener).show();
		}
		else {
			final Bundle bundle = new Bundle();
			// The ID travels to the result screen under the key CUSTID.
			bundle.putString("CUSTID", callSalesId);
			
			this.sales.hideKeyboard();
			this.sales.app.navigateWithBundle(null, "HomeCallSalesResult", HomeCallSalesResult.class, bundle, false);
		}
	}
}
