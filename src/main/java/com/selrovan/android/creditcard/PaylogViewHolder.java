/*
 * Keeps the date, memo and amount TextViews of one row, so PaylogListAdapter can rebind recycled
 * rows without findViewById.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class PaylogViewHolder {
	final PaylogListAdapter adapter;
	TextView dateText;
	TextView memoText;
	TextView amountText;
	
	public PaylogViewHolder(final PaylogListAdapter adapter, final TextView dateText, final TextView memoText, final TextView amountText) {
		this.adapter = adapter;
		this.dateText = dateText;
		this.memoText = memoText;
		this.amountText = amountText;
	}
}
