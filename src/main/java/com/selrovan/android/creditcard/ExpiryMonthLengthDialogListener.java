/*
 * Button callback for the alert shown when the expiry month is not two characters long. It takes
 * no action, so clicking only closes the alert.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class ExpiryMonthLengthDialogListener implements DialogInterface.OnClickListener {
	final SubmitClickListener owner;

	ExpiryMonthLengthDialogListener(final SubmitClickListener owner) {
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
