/*
 * Opens the currency picker over the HomeForex screen with type "D". RateSelectItemClickListener
 * passes that type back to updateSelectedRate.
 */
package com.selrovan.android.home;

import android.view.View;

class ForexSellClickListener implements android.view.View.OnClickListener {
    
    final HomeForex forex;
    
    ForexSellClickListener(HomeForex ff) {
        this.forex = ff;
    }

    public void onClick(View v)
    {
        new RateSelectDialog(forex.getParent(), forex, forex.parsedRates, "D").showSelector();
    }
}
