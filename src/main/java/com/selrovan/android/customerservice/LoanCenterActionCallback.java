/*
 * Carries out the ActionLauncher choice for the loan center stored in activity.unusedInfo:
 * "PhoneOK" dials its number with hyphens removed, and "MapOK" opens a Google Maps directions URL
 * from the device location to the center.
 */
package com.selrovan.android.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrovan.android.R;

class LoanCenterActionCallback extends LoanCenterActionBase {
	final LoanCenterItemClickListener listener;
	
	LoanCenterActionCallback(LoanCenterItemClickListener listener, Srv_Bons_BrnchLoanCenter_Info activity) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	public void onResult(String action, String arg0, String arg1) {
		if (action.equals("PhoneOK")) {
    		listener.activity.dialPhone(listener.activity.unusedInfo.tel.replace("-", ""));					
		} else if (action.equals("MapOK")) {
	    	// 有取得地理位置才呼叫 google map api.
	        if (listener.activity.app.location != null) {
	        	Uri uri;
				// The center's latitude and longitude are used directly, in that order, with no
				// splitting or count check.
				uri = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + listener.activity.app.location.getLatitude() + "%20" + listener.activity.app.location.getLongitude() + "&daddr=" + listener.activity.unusedInfo.latitude + "%20" + listener.activity.unusedInfo.longitude);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				listener.activity.startActivity(intent);
    		} else {
    			Toast.makeText(listener.activity, listener.activity.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
    		}
		}	
	}
}
