/*
 * Listens for taps on the fund list of W_Transaction_Fund_Fixed_Company_Fund. The handler computes
 * an index that skips the owner's header rows.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 基金的清單點擊事件
 *
 */
class FundItemClickListener3 implements AdapterView.OnItemClickListener {
	
	W_Transaction_Fund_Fixed_Company_Fund owner;
	
	//建構子
	FundItemClickListener3(W_Transaction_Fund_Fixed_Company_Fund owner) {
		this.owner = owner;
	}

	//實作事件方法
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int selectedIndex = position - this.owner.header_count;
	}
}
