/*
 * Touch handler for numberInput that focuses the touched view and shows the owner's keyboardView
 * on each touch event; returning true consumes the event.
 */
package com.selrovan.android.library;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {
	final KeyboardInputActivity owner;

	KeyboardTouchListener(KeyboardInputActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.requestFocus();
		owner.keyboardView.show();
		return true;
	}
}
