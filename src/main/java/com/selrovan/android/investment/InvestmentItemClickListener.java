/*
 * Opens the screen that matches a tapped row of the investment menu by comparing the row's text.
 * The choices are the fund entry, the promo entry titled investment.promoTitle and the
 * market-service call entry.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class InvestmentItemClickListener implements AdapterView.OnItemClickListener {
	
	final Investment investment;

	InvestmentItemClickListener(Investment investment) {
		this.investment = investment;
	}

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

    	// A row whose text matches none of the three strings opens nothing.
    	if (investment.items.get(position).equals("基金投資")) {
    		investment.navigateWithBundle("W_Transaction_Fund", W_Transaction_Fund.class, null, false);
    	}
    	
    	if (investment.items.get(position).equals(investment.promoTitle)) {
    		investment.navigateWithBundle("Srv_Bons_News", Srv_Bons_News.class, null, false);
    	}       
    	
		if (investment.items.get(position).equals("接通金融市場服務")) {
			investment.navigateWithBundle("Srv_Bons_Call", Srv_Bons_Call.class, null, false);
		}    

    }
}
