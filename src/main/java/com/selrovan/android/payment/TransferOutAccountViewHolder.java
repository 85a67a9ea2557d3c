/*
 * Caches a transfer-out account row's title TextView in the row's tag so TransferOutAccountAdapter
 * can refill recycled rows without a lookup.
 */
package com.selrovan.android.payment;

import android.widget.TextView;

class TransferOutAccountViewHolder {
	final TransferOutAccountAdapter	adapter;
	TextView								titleView;

	public TransferOutAccountViewHolder(
			final TransferOutAccountAdapter adapter,
			final TextView titleView) {
		super();
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
