/*
 * Handles a tap on the balloon's image: hides the balloon, then opens an ActionLauncher whose
 * NearActionCallback acts on the selected branch's phone.
 */
package com.selrovan.android.customerservice;

import android.view.View;

class BalloonClickListener2 implements View.OnClickListener {
	final BranchItemizedOverlay overlay;

	BalloonClickListener2(BranchItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {
		this.overlay.activity.hideBalloon();								
		new ActionLauncher(this.overlay.activity.getParent(), new NearActionCallback(this, this.overlay.activity), 0, this.overlay.activity.selection.phone, this.overlay.activity.selection.phone).open();
	}
}
