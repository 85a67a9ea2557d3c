/*
 * On press or release, moves focus to the touched view when it lacks it. Returning false lets the
 * view still process the touch normally.
 */
package com.selrovan.android.home;

import android.view.MotionEvent;
import android.view.View;

class HomeQRServiceDtlTouchListener implements View.OnTouchListener {
	final HomeQRServiceDtl activity;

	HomeQRServiceDtlTouchListener(final HomeQRServiceDtl activity) {

		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				if (!view.hasFocus()) {
					view.requestFocus();
				}
				break;
		}

		return false;
	}
}
