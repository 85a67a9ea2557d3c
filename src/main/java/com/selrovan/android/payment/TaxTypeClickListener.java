/*
 * Opens the tax bill screen for the tapped tax type once a network connection is confirmed; with
 * no connection it shows an alert and stays on the current screen.
 */
package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class TaxTypeClickListener implements AdapterView.OnItemClickListener {
	final Payment	payment;

	TaxTypeClickListener(final Payment payment) {
		this.payment = payment;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		if (!this.payment.isNetworkAvailable()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
				this.payment.getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();
		}
		else {
			// Switch Based On Tax Type...
			int ntaxtype = 0; // taxtype
			// Maps list position to tax type by adding one, so position 0 gives 1 and position 3
			// gives 4. Any other position keeps 0 and still navigates.
			switch (position) {
				case 0:
					ntaxtype = 1;
					break;
				case 1:
					ntaxtype = 2;
					break;
				case 2:
					ntaxtype = 3;
					break;
				case 3:
					ntaxtype = 4;
					break;
				default:
					break;
			}

			// The tax type travels as nPayTaxType beside the same two mode flags that the other
			// bill screens receive.
			final Bundle args = new Bundle();
			args.putBoolean("bFEDirectMode", false);
			args.putBoolean("bTransactionMode", true);
			args.putInt("nPayTaxType", ntaxtype);
			this.payment.navigateWithBundle(
				"K_Transaction_Pay_Tax_Bill",
				K_Transaction_Pay_Tax_Bill.class,
				args,
				false);
		}
	}
}
