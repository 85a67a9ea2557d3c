/*
 * Caches a row's title TextView in the view tag, so recycled rows skip findViewById.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class CurrencyViewHolder3 {
	TextView title;
	final CurrencyListAdapter3 adapter;

	public CurrencyViewHolder3(CurrencyListAdapter3 ad, TextView texview_title) {
		this.adapter = ad;
		title = texview_title;
	}
}
