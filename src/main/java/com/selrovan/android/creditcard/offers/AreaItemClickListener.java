/*
 * Handles a tap in the area dialog's list by opening the store list for the tapped area, then
 * closes the dialog.
 */
package com.selrovan.android.creditcard.offers;

import android.view.View;
import android.widget.AdapterView;

class AreaItemClickListener
        implements AdapterView.OnItemClickListener
{
    final AreaDialogBuilder owner;

    /*
     * Constructor
     */
    AreaItemClickListener(AreaDialogBuilder requester) {
        owner = requester;
    }

	/*
	 * An area have been selected
	 */
    @Override
    public void onItemClick(AdapterView adapterview, View view, int itemIndex, long i)
    {
        // The tapped index maps straight into areas because AreaListAdapter shows that same list
        // in the same order.
        StoreTypeRecord areaRecord = (StoreTypeRecord) owner.areas.get(itemIndex);
        owner.storeTypeActivity.openStoreList(areaRecord.typeId, owner.storeCode);
        //Close dialog
        if(owner.dialog != null)
            owner.dialog.dismiss();
    }
}
