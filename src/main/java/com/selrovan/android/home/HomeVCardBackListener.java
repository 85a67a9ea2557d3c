/*
 * Returns to the HomeQRTool screen on click, passing no bundle and true as the last navigation
 * flag.
 */
package com.selrovan.android.home;

import android.view.View;

class HomeVCardBackListener implements View.OnClickListener {
	final HomeVCard card;

	HomeVCardBackListener(final HomeVCard card) {

		this.card = card;
	}

	@Override
	public void onClick(final View view) {

		card.app.navigateWithBundle(null, "HomeQRTool", HomeQRTool.class, null, true);
	}
}
