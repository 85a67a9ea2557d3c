/*
 * Applies a pick from the currency picker. It looks up the RateItem at the clicked position and
 * hands its code and the dialog's type to HomeForex.updateSelectedRate, then closes the dialog.
 */
package com.selrovan.android.home;

import android.view.View;
import android.widget.AdapterView;

class RateSelectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final RateSelectDialog dialog;

    RateSelectItemClickListener(RateSelectDialog rateSelectDialog) {
        this.dialog = rateSelectDialog;
    }
    
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        
        RateItem rtItem = (RateItem)dialog.rates.get(position);
        
        dialog.forex.updateSelectedRate(rtItem.currencyCode, dialog.type);
        
        // The dialog field is set only after show() returns, so the check skips dismissing if it
        // is still null.
        if (dialog.dialog != null)
        {
             dialog.dialog.dismiss();
        }     
    }
}
