/*
 * Ignores every button of the month dialog, since all cases fall through to one break; pressing
 * the button only closes the dialog through the platform's own button handling.
 */
package com.selrovan.android.creditcard;

import android.content.DialogInterface;

class BonusMonthDialogNoopListener implements DialogInterface.OnClickListener {
	final BonusMonthDialog dialog;

	/**
	 * Constructs a new BonusMonthDialogNoopListener.
	 * 
	 * @param dialog the parent dialog 
	 */
	BonusMonthDialogNoopListener(BonusMonthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		default:
			break;
		}

	}

}
