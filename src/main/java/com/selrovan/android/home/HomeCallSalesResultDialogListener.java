/*
 * Closes the call-sales result screen when its dialog's negative button is pressed; other buttons
 * do nothing here.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class HomeCallSalesResultDialogListener implements DialogInterface.OnClickListener {
	final HomeCallSalesResult result;

	HomeCallSalesResultDialogListener(final HomeCallSalesResult result) {

		this.result = result;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				// finish() ends the result activity itself, not only the dialog.
				this.result.finish();
				break;
		}
	}
}
