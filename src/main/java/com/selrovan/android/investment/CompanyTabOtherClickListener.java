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
		company.showAll = false;
		company.allTabButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		company.otherTabButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		company.visibleItems.clear();
		for (int i = 0; i < company.otherItems.size(); i+= 1) {
			company.visibleItems.add(company.otherItems.get(i));
		}
		company.adapter.notifyDataSetChanged();
	}

}
