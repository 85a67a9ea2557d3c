/*
 * Shows the home screen's logout-and-switch notice on click, just as HomeRefreshListener does.
 */
package com.selrovan.android.home;

import android.view.View;

class HomeRetryListener implements View.OnClickListener {
	final Home home;

	HomeRetryListener(final Home home) {

		this.home = home;
	}

	@Override
	public void onClick(final View view) {

		this.home.showLogoutAndSwitchNotice();
	}
}
