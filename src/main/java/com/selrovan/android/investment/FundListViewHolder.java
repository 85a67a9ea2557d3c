/*
 * Holds the title TextView of one fund list row; it is stored as the row's tag so recycled rows
 * skip the lookup.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class FundListViewHolder {
	final FundListAdapter adapter;
	TextView titleView;
	
	public FundListViewHolder(FundListAdapter adapter, TextView titleView) {
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
