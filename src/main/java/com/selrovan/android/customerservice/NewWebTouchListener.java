/*
 * Touch listener for NewIndex's web view; it only moves focus and never consumes the event.
 */
package com.selrovan.android.customerservice;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the web view focus on press and release, so inputs inside the page can take typing.
 */
class NewWebTouchListener implements View.OnTouchListener {
	final NewIndex index;

	NewWebTouchListener(NewIndex index) {
		this.index = index;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only press and release matter; moves and other actions fall through the switch
		// untouched.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				// The check skips requesting focus the view already holds on each tap.
				if (!view.hasFocus()) {
					view.requestFocus();
				}
				break;
		}
		// Returning false leaves the touch to the view's own handling.
		return false;
	}
}
