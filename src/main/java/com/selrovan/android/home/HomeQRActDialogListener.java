/*
 * Closes the QR activity list screen when its dialog's negative button is pressed; the activity
 * itself ends, not only the dialog.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class HomeQRActDialogListener implements DialogInterface.OnClickListener {
	final HomeQRAct activity;

	HomeQRActDialogListener(final HomeQRAct activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				activity.finish();
				break;
		}
	}
}
