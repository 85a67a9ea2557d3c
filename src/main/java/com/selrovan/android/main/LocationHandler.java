/*
 * Serves as the LocationListener that Main registers for fixes. Each fix is checked against Main's
 * lastLocation by Main.isBetterLocation, and only a preferred fix replaces it. The fix is then
 * mirrored to LibApplication.location so other screens can read it. The provider and status
 * callbacks do nothing.
 */
package com.selrovan.android.main;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.selrovan.android.library.LibApplication;

/**
 * Receives the gps and network fixes that Main asks for. A fix that isBetterLocation prefers over
 * the last one becomes Main's lastLocation and the application's location, which the branch and
 * ATM screens read.
 */
class LocationHandler implements LocationListener {
	final Main main;

	LocationHandler(Main main) {
		this.main = main;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (main.isBetterLocation(main.lastLocation, location)) {
			// Updates Main and the application together, so both always hold the same accepted
			// fix.
			main.lastLocation = location;
			((LibApplication) main.getApplication()).location = location;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
