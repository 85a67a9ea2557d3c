/*
 * One branch marker: the GeoPoint takes microdegree integers, and latitude and longitude keep the
 * same point in degrees for NearActionCallback's route URL, e.g. 25033000 becomes 25.033; the
 * title carries the phone too.
 */
package com.selrovan.android.customerservice;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

class BranchOverlayItem extends OverlayItem {
	final Srv_Bons_Brnch_Near activity;
	public double latitude;
	public double longitude;
	public String phone;
	
	public BranchOverlayItem(Srv_Bons_Brnch_Near activity, int latitude, int longitude, String title, String description, String phone) {		
		super(new GeoPoint(latitude, longitude), title + " " + phone, description);
		this.activity = activity;		
		this.phone = phone;
		this.latitude = latitude / 1E6;
		this.longitude = longitude / 1E6;
	}	
}
