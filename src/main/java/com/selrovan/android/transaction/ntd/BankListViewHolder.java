/*
 * Caches a row's title view so the adapter does not look it up again each time the row is rebound.
 */
package com.selrovan.android.transaction.ntd;

import android.widget.TextView;

class BankListViewHolder {
	final BankListAdapter adapter;
	TextView title;

	public BankListViewHolder(BankListAdapter adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}
}
