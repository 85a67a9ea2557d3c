/*
 * Cancel-button handler for the currency picker. It does nothing because AlertDialog already
 * dismisses itself after a button click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class CurrencyCancelListener implements DialogInterface.OnClickListener {
	final CurrencyDialog dialog;

	CurrencyCancelListener(CurrencyDialog tr) {
		this.dialog = tr;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		default:
			break;
		}
	}
}
