/*
 * Switches the company screen to its first tab. It sets isTwTab, swaps the two button backgrounds
 * so this button looks selected, refills displayItems from twItems and tells the adapter to
 * redraw.
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

class CompanyTabAllClickListener implements View.OnClickListener {
	
	final W_Transaction_Fund_Company company;
	
	CompanyTabAllClickListener(final W_Transaction_Fund_Company argF) {
		company = argF;
	}

	@Override
	public void onClick(View v) {
		company.isTwTab = true;
		company.countryTwButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		company.countryFrxButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		company.displayItems.clear();
		for (int i = 0; i < company.twItems.size(); i+= 1) {
			company.displayItems.add(company.twItems.get(i));
		}
		company.adapter.notifyDataSetChanged();
		return;
	}

}
