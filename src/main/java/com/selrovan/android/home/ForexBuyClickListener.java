/*
 * Opens the currency picker over the HomeForex screen with type "U". RateSelectItemClickListener
 * passes that type back to updateSelectedRate.
 */
package com.selrovan.android.home;

import android.view.View;

class ForexBuyClickListener implements android.view.View.OnClickListener {
    
    final HomeForex forex;
    
    ForexBuyClickListener(HomeForex ff) {
        this.forex = ff;
    }

    public void onClick(View v)
    {
        new RateSelectDialog(forex.getParent(), forex, forex.parsedRates, "U").showSelector();
    }
}
