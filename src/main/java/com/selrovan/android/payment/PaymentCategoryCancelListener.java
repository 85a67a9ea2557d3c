/*
 * Click handler for the category dialog's cancel button. It keeps a reference to the dialog, but
 * onClick takes no action for any button.
 */
package com.selrovan.android.payment;

import android.content.DialogInterface;

class PaymentCategoryCancelListener implements DialogInterface.OnClickListener {

	final PaymentCategoryDialog dialog;

	PaymentCategoryCancelListener(PaymentCategoryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			break;
		}
	}
}
