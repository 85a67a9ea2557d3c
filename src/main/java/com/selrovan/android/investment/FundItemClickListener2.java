/*
 * Item-click handler for the fund screen's list. It turns the tapped row position into an index in
 * the item list by subtracting the screen's header-row count.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundItemClickListener2 implements AdapterView.OnItemClickListener
{
	final W_Transaction_Fund_FixedChg_Company_Fund fund;
	
	FundItemClickListener2(W_Transaction_Fund_FixedChg_Company_Fund screen)
	{
		super();
		this.fund = screen;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final int idx = position - fund.headerCount;
	}
}
