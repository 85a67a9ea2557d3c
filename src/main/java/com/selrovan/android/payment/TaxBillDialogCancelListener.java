/*
 * Click handler for TaxBillAccountDialog's Cancel button; neither switch branch acts, so a click
 * only leads to AlertDialog's own dismissal.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class TaxBillDialogCancelListener implements DialogInterface.OnClickListener {
	final TaxBillAccountDialog	owner;

	TaxBillDialogCancelListener(final TaxBillAccountDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				break;
		}
	}
}
