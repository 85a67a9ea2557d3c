/*
 * Hides the map balloon when a touch starts on it.
 */
package com.selrovan.android.customerservice;

import android.view.MotionEvent;
import android.view.View;

class BalloonTouchListener2 implements View.OnTouchListener {
	final BranchItemizedOverlay overlay;

	BalloonTouchListener2(BranchItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	public boolean onTouch(View v, MotionEvent event) {            
		boolean tag = false;            
		// Only ACTION_DOWN is consumed by returning true; later events of the gesture return
		// false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.overlay.activity.hideBalloon();
			tag = true;
		}

		return tag;
	}
}
