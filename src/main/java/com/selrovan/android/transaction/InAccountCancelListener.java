/*
 * Cancel-button handler for the inbound-account picker. It needs no action because AlertDialog
 * dismisses itself after a button click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class InAccountCancelListener implements DialogInterface.OnClickListener {
	final InAccountDialog dialog;

	InAccountCancelListener(InAccountDialog tr) {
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
