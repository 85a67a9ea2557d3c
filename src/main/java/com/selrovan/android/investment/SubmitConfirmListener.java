/*
 * Handles the next-business-day warning dialog. The negative button, marked ok, carries on with
 * ConfirmClickListener4.submit; the positive button, marked cancel, only lets the dialog close.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class SubmitConfirmListener implements DialogInterface.OnClickListener {

	final ConfirmClickListener4 confirmClick;
	
	SubmitConfirmListener(ConfirmClickListener4 confirmClick) {
		this.confirmClick = confirmClick;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_NEGATIVE:	// ok
			confirmClick.submit();
			break;
		case DialogInterface.BUTTON_POSITIVE:	// cancel
			break;
		}
	}

}
