/*
 * Holds a category row's title TextView as the row's tag, letting TaxBillListAdapter refill
 * recycled rows without a lookup.
 */
package com.selrovan.android.payment;

import android.widget.TextView;

class TaxBillViewHolder {
	final TaxBillListAdapter	adapter;
	TextView				titleView;

	public TaxBillViewHolder(
			final TaxBillListAdapter adapter,
			final TextView titleView) {
		super();
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
