/*
 * Gives the touched view focus on press and release, while letting the touch go on to normal
 * handling.
 */
package com.selrovan.android.news;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
	final AD_Web2 page;

	AdTouchListener(AD_Web2 page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP: {
				if (!v.hasFocus()) { v.requestFocus(); }
				break;
			}
		}

		// False leaves the event unconsumed, so the view still processes it.
		return false;
	}
}
