/*
 * Carries out the map confirmation. On 確定 it builds a directions request from the device's current
 * location to the store and opens it with ACTION_VIEW. The store position comes from
 * infoActivity.location as one comma-separated string.
 */
package com.selrovan.android.creditcard.offers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selrovan.android.R;

class MapDialogListener
        implements DialogInterface.OnClickListener
{
    final MapClickListener listener;

    /*
     * Constructor
     */
    MapDialogListener(MapClickListener listenerParam)
    {
        listener = listenerParam;
    }

	/*
	 * User's selection of the choices
	 */
    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        //User have clicked 確定
        case -2:
	        // The destination is written as locations[1] then locations[0], the reverse of the
	        // stored order, matching the latitude-then-longitude order used for the start. For
	        // example, "121.5,25.0" gives the destination 25.0%20121.5. A string with no comma, or
	        // with more than one, opens nothing and shows no message.
	        String locations[] = listener.infoActivity.location.split(",");
	        //Latitude and longitude are existent and correct
	        if(locations.length == 2)
	        {
			    //Check GPS location is available
	        	if(listener.infoActivity.app.location != null)
	        	{
    	    		//Open Google maps with customer's position and store's position
		            Uri u = Uri.parse("http://maps.google.com/maps?f=d&saddr=" + listener.infoActivity.app.location.getLatitude() + "%20" + listener.infoActivity.app.location.getLongitude() + "&daddr=" + locations[1] + "%20" + locations[0]);
		            Intent intent = new Intent(Intent.ACTION_VIEW, u);
	                listener.infoActivity.startActivity(intent);
	        	}
	        	else
        		{
        		    Toast.makeText(listener.infoActivity, listener.infoActivity.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
        		}
	        }
            break;

        //User have clicked 取消
        case -1:
        }
    }
}
