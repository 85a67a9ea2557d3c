/*
 * Acts on the choice made in the ActionLauncher that BalloonClickListener opens, always for the
 * ATM stored in near.extraOverlay. The tag PhoneOK dials that ATM's phone. MapOK opens directions
 * to it from the current location, or shows the GPSFailed toast when there is no fix. Any other
 * tag does nothing. It extends AtmNearTask to get the NetworkTask onResult hook.
 */
package com.selrovan.android.customerservice;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrovan.android.R;

class ConfirmActionListener extends AtmNearTask
{
	final BalloonClickListener listener;

	ConfirmActionListener(BalloonClickListener balloonClickListener, Srv_Bons_ATM_Near srvBonsATMNearClass)
	{
		super(srvBonsATMNearClass);
		
		this.listener = balloonClickListener;
	}

	 // NetworkTask 模板方法 // 	 
	 @Override
	 public void onResult(String tag, String text, String title)
	   	{
	      	// confirm Action (1.撥打電話 2.Google地圖)
	   		if (tag.equals("PhoneOK"))
	   		{
	   			// Dashes are removed before dialling: 02-2345-6789 becomes 0223456789.
	   			listener.overlay.near.dialPhone(listener.overlay.near.extraOverlay.telephone.replace("-",""));
	   		}
	   		else if (tag.equals("MapOK"))
	   		{
	   			if (listener.overlay.near.app.location != null)
	   			{
	   				// saddr is the current fix and daddr is the ATM, each written as latitude,
	   				// %20, longitude; the ATM values are degrees from AtmOverlayItem, so 25.033
	   				// stays 25.033.
	   				Uri geo = Uri.parse("http://maps.google.com/maps?f=d&saddr="+listener.overlay.near.app.location.getLatitude()+"%20"+listener.overlay.near.app.location.getLongitude()+"&daddr="+listener.overlay.near.extraOverlay.latitude+"%20"+listener.overlay.near.extraOverlay.longitude);            				
	   				Intent geoMap = new Intent(Intent.ACTION_VIEW, geo);
	   				listener.overlay.near.startActivity(geoMap);
	   			}
	   			else
	   			{
	   				Toast.makeText(listener.overlay.near, listener.overlay.near.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();     			
	   			}  			 			
	   		}   			    		
	   	} 
}
