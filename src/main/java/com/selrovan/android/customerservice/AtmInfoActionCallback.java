/*
 * Receives the confirmed action from ActionLauncher for the ATM that InfoItemClickListener stored
 * in atmInfo.detail. It opens a map at that ATM when the app has a location fix and shows a GPS
 * toast otherwise. The phone and title arguments are not used.
 */
package com.selrovan.android.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrovan.android.R;

/**
 * Handles "MapOK" for the ATM in atmInfo.detail by opening a map at it. Other actions are ignored.
 */
class AtmInfoActionCallback extends AtmInfoTask {
	final InfoItemClickListener listener;

	AtmInfoActionCallback(InfoItemClickListener listener, Srv_Bons_ATM_Info info) {
		super(info);
		this.listener = listener;
	}

	@Override
	public void onResult(String action, String phone, String title) {
		if (action.equals("MapOK")) {
			// "LL" holds longitude,latitude; anything but two parts leaves nothing to show.
			String[] coordinates = atmInfo.detail.location.split(",");
			// An empty location splits into one element, so a row without coordinates does nothing
			// at all.
			if (coordinates.length == 2) {
				if (atmInfo.app.location != null) {
					// The parts are swapped to latitude,longitude for the geo URI. Example:
					// longitude 10, latitude 20 gives "20,10", and the URI asks to show and mark
					// that point.
					String point = coordinates[1].trim() + "," + coordinates[0].trim();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
					atmInfo.startActivity(intent);
				} else {
					Toast.makeText(atmInfo, atmInfo.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
