/*
 * Item click listener for the fund list that turns the tapped list position into a data index by
 * subtracting the header rows, e.g. position 3 with one header gives 2.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundListItemClickListener4 implements AdapterView.OnItemClickListener {
    final W_Transaction_Fund_Redeem_FundList fundList;

    FundListItemClickListener4(W_Transaction_Fund_Redeem_FundList fundList) {
        this.fundList = fundList;
    }

    @SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View v, int position, long id) {
    	@SuppressWarnings("unused")
		int selected = position - this.fundList.headerCount;
    }
}
