/*
 * Cancel-button handler for the exchange-nature picker. It does nothing, since AlertDialog
 * dismisses itself after a button click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class NatureCancelListener implements DialogInterface.OnClickListener {
	final NatureDialog dialog;

	NatureCancelListener(NatureDialog tr) {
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
