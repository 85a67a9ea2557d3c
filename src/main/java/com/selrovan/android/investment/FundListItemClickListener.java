/*
 * Receives taps on the company fund list and turns the list position into a data index by
 * subtracting the screen's headerCount.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundListItemClickListener implements AdapterView.OnItemClickListener {

	final W_Transaction_Fund_Company_Fund fund;
	
	FundListItemClickListener(final W_Transaction_Fund_Company_Fund argF) {
		fund = argF;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		int xIndex = position - fund.headerCount;
	}

}
