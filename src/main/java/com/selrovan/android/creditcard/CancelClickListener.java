/*
 * Button listener for the card picker; the positive button case does nothing here, so closing
 * rests on the dialog's default button behaviour.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final CardNoDialog owner;

	CancelClickListener(CardNoDialog dlg) {
		owner = dlg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			break;
		}

	}

}
