/*
 * Record for one store row holding its id, name, status and extra text. All four start as empty
 * strings, so a freshly built entry has no null text.
 */
package com.selrovan.android.creditcard.offers;

//Store entry
public class StoreEntry
{
	public String storeId;
	public String storeName;
    public String activeStatus;
    public String extraInfo;
    final Srv_Bons_Store_Type_NonAct activity;
    
	/*
	 * Constructor
	 */
    StoreEntry(Srv_Bons_Store_Type_NonAct activityParam)
    {
    	activity = activityParam;
    	storeId = "";
    	storeName = "";
        activeStatus = "";
        extraInfo = "";
    }
}
