/*
 * Caches a row's title TextView as that row view's tag, so FundAcctAdapter.getView can reuse it
 * for recycled rows.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class FundAcctViewHolder {
	final FundAcctAdapter adapter;
	TextView title;

	public FundAcctViewHolder(FundAcctAdapter adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}
}
