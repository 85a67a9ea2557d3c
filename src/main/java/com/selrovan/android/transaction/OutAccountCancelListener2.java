/*
 * Cancel-button handler for the outbound-account picker. It takes no action because AlertDialog
 * already dismisses itself on a button click.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class OutAccountCancelListener2 implements DialogInterface.OnClickListener {
	final OutAccountDialog2 dialog;

	OutAccountCancelListener2(OutAccountDialog2 tr) {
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
