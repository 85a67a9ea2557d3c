/*
 * Switches the company page to its first list. It sets showAll, highlights countryTwButton over
 * countryFrxButton, replaces displayItems with every entry of allItems and makes the adapter
 * redraw. Later taps therefore send COUNTRY "0".
 */
package com.selrovan.android.investment;

import android.view.View;

import com.selrovan.android.R;

/**
 * 切換到第一組基金公司清單的按鈕點擊事件
 *
 */
class CompanyListAllClickListener implements View.OnClickListener {
	
	W_Transaction_Fund_Fixed_Company owner;
	
	//建構子
	CompanyListAllClickListener(W_Transaction_Fund_Fixed_Company owner) {
		this.owner = owner;
	}

	//實作事件方法
	public void onClick(View v) {
		this.owner.showAll = true;
		this.owner.countryTwButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		this.owner.countryFrxButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		this.owner.displayItems.clear();
		for(int i = 0; i < this.owner.allItems.size(); i++) {
			this.owner.displayItems.add(this.owner.allItems.get(i));
		}
		this.owner.adapter.notifyDataSetChanged();
	}
}
