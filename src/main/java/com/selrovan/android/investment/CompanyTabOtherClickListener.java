/*
 * Switches the company screen to its second tab. It clears isTwTab, highlights the second button,
 * copies frxItems into displayItems and refreshes the adapter, so later row taps send COUNTRY "1".
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class CompanyTabOtherClickListener implements View.OnClickListener {

	final W_Transaction_Fund_Company company;
	
	CompanyTabOtherClickListener(final W_Transaction_Fund_Company argF) {
		company = argF;
	}
	
	@Override
	public void onClick(View v) {
		company.isTwTab = false;
		company.countryTwButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		company.countryFrxButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		// Both tabs share displayItems, so it is emptied before copying or the other tab's rows
		// would stay.
		company.displayItems.clear();
		for (int i = 0; i < company.frxItems.size(); i+= 1) {
			company.displayItems.add(company.frxItems.get(i));
		}
		company.adapter.notifyDataSetChanged();
	}

}
