/*
 * Tapping a rate row opens the currency picker, passing that row's currency code as the picker
 * type.
 */
package com.selrovan.android.home;

import android.view.View;
import android.widget.AdapterView;

class ForexItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final HomeForex forex;

    ForexItemClickListener(HomeForex ff) {
        this.forex = ff;
    }
    
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions count the header rows, so subtracting headerCount maps a position to an
        // index in displayRates. With one header, position 3 reads displayRates index 2.
        int headerCode = position - forex.headerCount;
        RateItem curRateItem = (RateItem) forex.displayRates.get(headerCode);
        new RateSelectDialog(forex.getParent(), forex, forex.parsedRates, curRateItem.currencyCode).showSelector();
    }
}
