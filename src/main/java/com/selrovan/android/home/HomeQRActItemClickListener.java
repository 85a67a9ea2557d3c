/*
 * Opens the QR activity detail screen for a tapped row, copying that item's five fields into a
 * bundle under SUBJECT, SVC_URL, QRCODE_URL, START_DATE and END_DATE.
 */
package com.selrovan.android.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HomeQRActItemClickListener implements AdapterView.OnItemClickListener {
	final HomeQRAct activity;

	HomeQRActItemClickListener(final HomeQRAct activity) {

		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		// The item comes from the activity's own items list, so that list must match the order of
		// the rows shown for the position to pick the right item.
		final HomeQRActItem item = activity.items.get(position);

		final Bundle bundle = new Bundle();
		bundle.putString("SUBJECT", item.subject);
		bundle.putString("SVC_URL", item.svcUrl);
		bundle.putString("QRCODE_URL", item.qrcodeUrl);
		bundle.putString("START_DATE", item.startDate);
		bundle.putString("END_DATE", item.endDate);
		activity.app.navigateWithBundle(null, "HomeQRActDtl", HomeQRActDtl.class, bundle, false);
	}
}
