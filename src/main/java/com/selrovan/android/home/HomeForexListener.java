/*
 * Opens the HomeForex screen on click, passing no bundle and false as the last navigation flag.
 */
package com.selrovan.android.home;

import android.view.View;

class HomeForexListener implements View.OnClickListener {
	final Home home;

	HomeForexListener(final Home home) {

		this.home = home;
	}

	@Override
	public void onClick(final View view) {

		this.home.app.navigateWithBundle(null, "HomeForex", HomeForex.class, null, false);
	}
}
