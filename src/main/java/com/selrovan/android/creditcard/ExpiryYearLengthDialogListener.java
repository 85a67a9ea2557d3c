/*
 * Button callback for the alert shown when the expiry year is not four characters long. It does
 * nothing beyond letting the alert close.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class ExpiryYearLengthDialogListener implements DialogInterface.OnClickListener {
	final SubmitClickListener owner;

	ExpiryYearLengthDialogListener(final SubmitClickListener owner) {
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
