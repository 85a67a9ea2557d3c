/*
 * Keeps a fund menu row's title view, and its adapter, in the row's tag so recycled rows skip
 * findViewById.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class FundMenuViewHolder {
	final FundMenuAdapter adapter;
	TextView title;

	public FundMenuViewHolder(FundMenuAdapter adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}

}
