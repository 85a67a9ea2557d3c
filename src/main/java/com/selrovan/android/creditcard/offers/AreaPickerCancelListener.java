/*
 * Receives the area picker's button press and does nothing with it, so closing is left to the
 * alert dialog's own dismissal after a button click.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;

class AreaPickerCancelListener implements DialogInterface.OnClickListener {
	
	final AreaPickerDialog picker;
	
	AreaPickerCancelListener(AreaPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}
}
