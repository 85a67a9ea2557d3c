/*
 * Posts a message with what set to 1 and the object "OK" to the app's shared handler on each
 * click; that handler decides what it means.
 */
package com.selrovan.android.home;

import android.os.Message;
import android.view.View;

class HomeMessageListener implements View.OnClickListener {
	final Home home;

	HomeMessageListener(final Home home) {

		this.home = home;
	}

	@Override
	public void onClick(final View view) {

		final Message send = this.home.app.getHandler().obtainMessage(1, "OK");
		this.home.app.getHandler().sendMessage(send);
	}
}
