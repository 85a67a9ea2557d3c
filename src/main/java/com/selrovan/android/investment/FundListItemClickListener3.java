/*
 * Handles taps on fund-list rows by turning the list row position into an index that excludes the
 * activity's header rows.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundListItemClickListener3 implements AdapterView.OnItemClickListener {

	final W_Transaction_Fund_FixedChg_FundList activity;
	
	FundListItemClickListener3(W_Transaction_Fund_FixedChg_FundList activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
		// With headerCount 1, row 3 gives index 2.
		int index = row - activity.headerCount;
	}

}
