/*
 * Caches a payment menu row's title TextView as the row's tag, so MenuItemAdapter can refill
 * recycled rows directly.
 */
package com.selrovan.android.payment;

import android.widget.TextView;

class MenuItemViewHolder {
	final MenuItemAdapter	adapter;
	TextView				titleView;

	public MenuItemViewHolder(
			final MenuItemAdapter adapter,
			final TextView titleView) {
		super();
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
