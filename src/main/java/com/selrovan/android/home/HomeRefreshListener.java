/*
 * Shows the home screen's logout-and-switch notice on click, the same action HomeRetryListener
 * takes.
 */
package com.selrovan.android.home;

import android.view.View;

class HomeRefreshListener implements View.OnClickListener {
	final Home home;

	HomeRefreshListener(final Home home) {

		this.home = home;
	}

	@Override
	public void onClick(final View view) {

		this.home.showLogoutAndSwitchNotice();
	}
}
