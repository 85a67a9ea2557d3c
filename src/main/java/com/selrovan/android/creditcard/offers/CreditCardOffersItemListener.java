/*
 * Routes a tap on the offers main menu to the matching screen. The tapped row's label, read from
 * offersActivity.items at the same index, is compared against five fixed titles. Four of them open
 * their screen through navigateWithBundle with a null bundle. The nearby-store entry first checks
 * app.location: with a location it sends the caller name and SEARCHSTYLE "A" to
 * Srv_Bons_Store_Type_NonAct, and without one it shows the GPSFailed toast and opens nothing.
 */
package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selrovan.android.R;

class CreditCardOffersItemListener
		//Listener of itemized main menu choice
        implements AdapterView.OnItemClickListener
{
    final CreditCard_Offers offersActivity;

    /*
     * Constructor
     */
    CreditCardOffersItemListener(CreditCard_Offers offersActivityParam)
    {
        offersActivity = offersActivityParam;
    }

	/*
	 * User have just selected an item
	 */
    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
		//Navigate to whatever item is selected
    	
    	if(offersActivity.items.get(i).equals("信用卡卡友權益"))
    	{
	    	offersActivity.navigateWithBundle("Srv_Bons_Store_benefit", Srv_Bons_Store_benefit.class, null, false);
    	}
    	// These are independent ifs, not else-ifs, but the five labels are distinct, so at most
    	// one branch runs for a given tap.
    	if(offersActivity.items.get(i).equals("信用卡特店分類搜尋"))
    	{
	    	offersActivity.navigateWithBundle("Srv_Bons_Store_Type", Srv_Bons_Store_Type.class, null, false);
    	}
    	if(offersActivity.items.get(i).equals("信用卡特店關鍵搜尋"))
    	{
	    	offersActivity.navigateWithBundle("Srv_Bons_Store_Search", Srv_Bons_Store_Search.class, null, false);
    	}
    	if(offersActivity.items.get(i).equals("信用卡特店鄰近搜尋"))
    	{
    	    //Check GPS location is available
    		if(offersActivity.app.location != null)
    		{
    	    	Bundle bundleSendToNextActivity = new Bundle();

    	    	bundleSendToNextActivity.putString("CallerActivity", "CreditCard_Offers");
    	    	bundleSendToNextActivity.putString("SEARCHSTYLE", "A");
    			
    	    	offersActivity.navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class, bundleSendToNextActivity, false);
    		}
    		else
    		{
    		    Toast.makeText(offersActivity, offersActivity.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
    		}
    	}
    	if(offersActivity.items.get(i).equals("熱門活動"))
    	{
	    	offersActivity.navigateWithBundle("Srv_Bons_Store_Type_Act", Srv_Bons_Store_Type_Act.class, null, false);
    	}
    }
}
