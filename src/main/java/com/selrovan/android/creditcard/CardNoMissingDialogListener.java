/*
 * Button callback for the alert shown when no card number has been chosen. It takes no action, so
 * clicking only closes the alert.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class CardNoMissingDialogListener implements DialogInterface.OnClickListener {
	final SubmitClickListener owner;

	CardNoMissingDialogListener(final SubmitClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which)
		{
		default:
			break;
		}
	}
}
