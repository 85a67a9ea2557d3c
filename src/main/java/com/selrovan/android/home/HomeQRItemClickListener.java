/*
 * Routes a tap on the HomeQR menu by the row's text. Each of the three known titles opens its own
 * screen, and any other title does nothing.
 */
package com.selrovan.android.home;

import android.view.View;
import android.widget.AdapterView;

class HomeQRItemClickListener implements AdapterView.OnItemClickListener {

	final HomeQR screen;

	HomeQRItemClickListener(HomeQR homeQR) {
		this.screen = homeQR;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Matching uses the exact label string. Changing a label in HomeQR's items without
		// changing it here stops that row from navigating.
		if (((String) screen.items.get(position)).equals("QR Code 活動專區"))
		{
			screen.app.navigateWithBundle(null, "HomeQRAct", HomeQRAct.class, null, false);
		}

		if (((String) screen.items.get(position)).equals("QR Code 服務專區"))
		{
			screen.app.navigateWithBundle(null, "HomeQRService", HomeQRService.class, null, false);
		}
		
		if (((String) screen.items.get(position)).equals("QR Code 工具專區"))
		{
			screen.app.navigateWithBundle(null, "HomeQRTool", HomeQRTool.class, null, false);
		}
	}
}
