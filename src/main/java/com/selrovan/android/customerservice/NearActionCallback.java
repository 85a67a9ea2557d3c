/*
 * Carries out the ActionLauncher choice for the marker in activity.selection, which
 * BranchItemizedOverlay sets on tap: "PhoneOK" calls the selected phone with hyphens stripped, and
 * "MapOK" opens a Google Maps directions URL from the device location.
 */
package com.selrovan.android.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrovan.android.R;

class NearActionCallback extends NearActionBase {
	final BalloonClickListener2 listener;
	
	NearActionCallback(BalloonClickListener2 listener, Srv_Bons_Brnch_Near activity) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	public void onResult(String action, String arg0, String arg1) {
		if (action.equals("PhoneOK")) {
    		// listener.overlay.activity is the same activity handed to super, since
    		// BalloonClickListener2 passes it in.
    		listener.overlay.activity.callPhone(listener.overlay.activity.selection.phone.replace("-", ""));					
    	} else if (action.equals("MapOK")) {
	    	// 有取得地理位置才呼叫 google map api.
	        if (listener.overlay.activity.app.location != null) {
	        	Uri uri;
				// The destination uses the item's degree values, e.g. microdegrees 25033000 and
				// 121565000 give daddr=25.033%20121.565.
				uri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + listener.overlay.activity.app.location.getLatitude() + "%20" + listener.overlay.activity.app.location.getLongitude() + "&daddr=" + listener.overlay.activity.selection.latitude + "%20" + listener.overlay.activity.selection.longitude);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				listener.overlay.activity.startActivity(intent);
    		} else {
    			Toast.makeText(listener.overlay.activity, listener.overlay.activity.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
    		}
    	}
	}
}
