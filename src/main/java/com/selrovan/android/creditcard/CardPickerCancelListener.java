/*
 * Listener for the card picker's single button. It takes no action itself, so pressing it only
 * lets the alert dialog close.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class CardPickerCancelListener implements DialogInterface.OnClickListener {
	final CardPickerDialog owner;

	CardPickerCancelListener(final CardPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		default:
			break;
		}
	}
}
