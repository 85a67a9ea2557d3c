/*
 * Calls the home screen's logoutIfLoggedIn when the dialog's negative button is pressed; every
 * other button is ignored.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class HomeExitDialogListener implements DialogInterface.OnClickListener {
	final Home home;

	HomeExitDialogListener(final Home home) {

		this.home = home;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				this.home.logoutIfLoggedIn();
				break;
		}
	}
}
