/*
 * Keeps an account row's title TextView in the row's tag so OutAcctAdapter can refill recycled
 * rows.
 */
package com.selrovan.android.payment;

import android.widget.TextView;

class OutAcctViewHolder {
	final OutAcctAdapter	adapter;
	TextView			titleView;

	public OutAcctViewHolder(
			final OutAcctAdapter adapter,
			final TextView titleView) {
		super();
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
