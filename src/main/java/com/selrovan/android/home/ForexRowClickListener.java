/*
 * Opens the currency detail on HomeForex with the code, name and rates stored in the row holder.
 * ForexListAdapter refreshes those values whenever the row view is reused.
 */
package com.selrovan.android.home;

import android.view.View;

class ForexRowClickListener implements android.view.View.OnClickListener {
    
    final ForexRowHolder holder;

    ForexRowClickListener(ForexRowHolder forexrowholder) {
        this.holder = forexrowholder;
    }
    
    public void onClick(View view) {
        holder.adapter.forex.showCurrencyDetail(holder.code, holder.name, holder.buyRate, holder.sellRate);
    }
}
