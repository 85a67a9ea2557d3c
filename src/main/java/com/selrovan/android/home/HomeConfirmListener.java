/*
 * On any dialog button, dismisses the dialog first and then asks the home screen to request its
 * bulletin.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

class HomeConfirmListener implements DialogInterface.OnClickListener {
	final Home home;

	HomeConfirmListener(final Home home) {

		this.home = home;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
		this.home.requestBulletin();
	}
}
