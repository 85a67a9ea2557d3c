/*
 * Acts on the choice returned by the ActionLauncher for the branch in activity.branchRecord.
 * "PhoneOK" calls its number with hyphens removed, so "02-1234-5678" becomes "0212345678". "MapOK"
 * opens a Google Maps directions URL from the device location.
 */
package com.selrovan.android.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrovan.android.R;

class BranchMapCallback extends BranchActionBase {
	final BranchInfoItemClickListener listener;
	
	BranchMapCallback(BranchInfoItemClickListener listener, Srv_Bons_Brnch_Info activity) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	public void onResult(String action, String arg0, String arg1) {
		if (action.equals("PhoneOK")) {
    		listener.activity.callPhone(listener.activity.branchRecord.phone.replace("-", ""));					
    	} else if (action.equals("MapOK")) {
	    	String[] coordinates = listener.activity.branchRecord.coordinates.split(",");
	    	// Only a value with exactly one comma goes on; its parts are swapped into daddr to
	    	// follow saddr's latitude-then-longitude order, e.g. "121.5,25.0" gives
	    	// daddr=25.0%20121.5.
	    	if (coordinates.length == 2) {
		    	// 有取得地理位置才呼叫 google map api.
		        if (listener.activity.app.location != null) {
		        	Uri uri;
					uri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + listener.activity.app.location.getLatitude() + "%20" + listener.activity.app.location.getLongitude() + "&daddr=" + coordinates[1] + "%20" + coordinates[0]);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					listener.activity.startActivity(intent);
	    		} else {
	    			Toast.makeText(listener.activity, listener.activity.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
	    		}		
	    	}
    	}		
	}
}
