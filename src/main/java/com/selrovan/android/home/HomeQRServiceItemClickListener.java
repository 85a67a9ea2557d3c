/*
 * Opens the QR service detail screen for a tapped row, passing the item's subject and service URL
 * in a bundle under SUBJECT and SVC_URL.
 */
package com.selrovan.android.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HomeQRServiceItemClickListener implements AdapterView.OnItemClickListener {
	final HomeQRService activity;

	HomeQRServiceItemClickListener(final HomeQRService activity) {

		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		// The position indexes the activity's items list, which must line up with the rows the
		// adapter shows.
		final HomeQRServiceItem item = activity.items.get(position);

		final Bundle bundle = new Bundle();
		bundle.putString("SUBJECT", item.subject);
		bundle.putString("SVC_URL", item.svcUrl);
		activity.app.navigateWithBundle(null, "HomeQRServiceDtl", HomeQRServiceDtl.class, bundle, false);
	}
}
