/*
 * Opens the detail page of a tapped store. The list index picks a StoreEntry from the activity's
 * stores list, and that entry's storeId is passed as SID in the bundle sent to
 * Srv_Bons_Store_Type_NonAct_Info.
 */
package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

//Listener of itemized store list choice
class NonActItemClickListener
        implements AdapterView.OnItemClickListener
{
    final Srv_Bons_Store_Type_NonAct activity;

    /*
     * Constructor
     */
    NonActItemClickListener(Srv_Bons_Store_Type_NonAct activityParam)
    {
        activity = activityParam;
    }

	/*
	 * A store have just been selected
	 */
    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        //Obtain selected store
        StoreEntry store = (StoreEntry)activity.stores.get(i);
	
		//Parameters for the store information page
    	Bundle bundleSendToNextActivity = new Bundle();

    	bundleSendToNextActivity.putString("CallerActivity", "Srv_Bons_Store_Search");
		// storeId starts as "" in StoreEntry, so an entry that was never filled in sends "" rather
		// than null.
		bundleSendToNextActivity.putString("SID", store.storeId);
		//Navigate to store information
    	activity.navigateWithBundle("Srv_Bons_Store_Type_NonAct_Info", Srv_Bons_Store_Type_NonAct_Info.class, bundleSendToNextActivity, false);
    }
}
