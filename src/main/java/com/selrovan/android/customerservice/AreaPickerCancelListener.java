/*
 * Handles the picker's button click; every branch of the switch returns without acting, so the
 * click only closes the dialog, as AlertDialog buttons do by default.
 */
package com.selrovan.android.customerservice;

import android.content.DialogInterface;

class AreaPickerCancelListener implements DialogInterface.OnClickListener {
	final AreaPickerDialog dialog;

	AreaPickerCancelListener(AreaPickerDialog dialog) {
		this.dialog = dialog;
	}
	
    public void onClick(DialogInterface dialogInterface, int position) {
        switch (position) {
			case DialogInterface.BUTTON_POSITIVE:
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			default:
				break;
        }
    }	
}
