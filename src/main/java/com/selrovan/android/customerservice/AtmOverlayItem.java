/*
 * A map marker for one ATM that also stores its phone and its coordinates in degrees, for the
 * balloon's dial and directions actions.
 */
package com.selrovan.android.customerservice;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

class AtmOverlayItem extends OverlayItem
{	
	public double latitude;
	public double longitude;	
	public String telephone;
	
	final Srv_Bons_ATM_Near near;

	public AtmOverlayItem(Srv_Bons_ATM_Near near, int lat, int lon, String text, String address, String phone)
	{
		// The title is the text and phone joined by one space, and the snippet is the address.
		super(new GeoPoint(lat, lon), text+" "+phone, address);
		
		// *** store extra(s) *** //
		this.near = near;
		this.telephone = phone;
		// Converts micro degrees back to degrees: 25033000 becomes 25.033.
		this.latitude = (lat / 1E6);
		this.longitude = (lon / 1E6);
	}	
}
