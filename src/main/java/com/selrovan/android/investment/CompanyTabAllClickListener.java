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
		company.showAll = true;
		company.allTabButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		company.otherTabButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		company.visibleItems.clear();
		for (int i = 0; i < company.allItems.size(); i+= 1) {
			company.visibleItems.add(company.allItems.get(i));
		}
		company.adapter.notifyDataSetChanged();
		return;
	}

}
