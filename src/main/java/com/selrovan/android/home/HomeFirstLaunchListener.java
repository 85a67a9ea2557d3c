/*
 * Chains the first-launch dialog to the startup alert. On any button it stores CHECK_FIRST_LAUNCH
 * as false, dismisses the dialog, and then shows the startup alert, handing it the listener this
 * object was built with.
 */
package com.selrovan.android.home;

import android.content.DialogInterface;

import com.selrovan.android.service.PreferenceHelper;

class HomeFirstLaunchListener implements DialogInterface.OnClickListener {
	final Home home;
	private final DialogInterface.OnClickListener listener;

	HomeFirstLaunchListener(final Home home, final DialogInterface.OnClickListener listener) {

		this.home = home;
		this.listener = listener;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		
		PreferenceHelper.saveBoolean(this.home.context, "CHECK_FIRST_LAUNCH", false);
		
		dialog.dismiss();
		
		home.showStartupAlert(home.context, listener);
	}
}
