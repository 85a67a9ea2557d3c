/*
 * Row click handler for the fund list that turns the list position into an index without header
 * rows and takes no further action.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class FundItemClickListener implements AdapterView.OnItemClickListener
{
	final W_Transaction_Fund_Convert_Company_Fund fund;
	
	FundItemClickListener(W_Transaction_Fund_Convert_Company_Fund fund)
	{
		this.fund = fund;
	}
	
	public void onItemClick(AdapterView av, View v, int position, long id)
	{
		position = position - fund.headerCount;
	}
}
