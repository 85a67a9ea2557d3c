/*
 * Answers the next-business-day warning shown by ConfirmClickListener. The confirm button
 * (BUTTON_NEGATIVE) calls submit, while the cancel button sends nothing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class SubmitRetryDialogListener implements DialogInterface.OnClickListener {

	final ConfirmClickListener owner;
	
	SubmitRetryDialogListener(final ConfirmClickListener argC) {
		owner = argC;
	}
	
	public void onClick(DialogInterface dialog, int which) {

		// Which button was clicked.
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE: // Cancel
			break;
		case DialogInterface.BUTTON_NEGATIVE: // Yes
			owner.submit();
			break;
		}
		
	}
	
}
