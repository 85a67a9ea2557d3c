/*
 * Answers the buttons of a dialog opened for ServiceItemClickListener; only the negative button
 * acts, passing a fixed number string to the owner's call.dialNumber.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CallHotlineListener implements OnClickListener {
	final ServiceItemClickListener owner;

	CallHotlineListener(ServiceItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		switch (which) {
		// Positive adds nothing beyond the dialog's own dismissal on a button press.
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			owner.call.dialNumber("02-12345678");
			break;
		}
	}

}
