/*
 * Ends the QR service list screen when the dialog's negative button is pressed; any other button
 * leaves the screen open.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class HomeQRServiceDialogListener implements DialogInterface.OnClickListener {
	final HomeQRService activity;

	HomeQRServiceDialogListener(final HomeQRService activity) {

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
