/*
 * Makes a touched view on the prospectus page take focus on press and release when it does not
 * already have it.
 */
package com.selrovan.android.investment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ProspectusFocusTouchListener implements OnTouchListener {
	final W_Transaction_Fund_Convert_Prospectus prospectus;

	ProspectusFocusTouchListener(W_Transaction_Fund_Convert_Prospectus prospectus) {
		this.prospectus = prospectus;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!view.hasFocus())
				view.requestFocus();
			break;
		}
		// False leaves the event unconsumed, so the view's own touch handling still runs.
		return false;
	}

}
