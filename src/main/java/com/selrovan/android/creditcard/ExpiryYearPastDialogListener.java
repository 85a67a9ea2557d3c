/*
 * Button callback for the alert shown when the expiry year is earlier than the current year. It
 * takes no action, so clicking only closes the alert.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class ExpiryYearPastDialogListener implements DialogInterface.OnClickListener {
	final SubmitClickListener owner;

	ExpiryYearPastDialogListener(final SubmitClickListener owner) {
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
