/*
 * Click handler for Tab4's second Next button. It advances the shared flipper to its next child.
 */
package com.selrovan.android;

import android.view.View;

class FlipNextListener2 implements View.OnClickListener {
	final Tab4 tab;

	FlipNextListener2(Tab4 tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.flipper.showNext();
	}
}
