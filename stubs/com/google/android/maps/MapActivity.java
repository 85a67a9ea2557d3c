// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves: an
// Activity base with the one member the app's map screens override. No map is drawn.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
