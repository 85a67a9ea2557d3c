/*
 * Caches a list row's title TextView, stored as the row's tag, so CreditCardAccountAdapter can
 * refill a recycled row without searching it again.
 */
package com.selrovan.android.payment;

import android.widget.TextView;

class CreditCardAccountViewHolder {
	final CreditCardAccountAdapter	adapter;
	TextView								titleView;

	public CreditCardAccountViewHolder(
			final CreditCardAccountAdapter adapter,
			final TextView titleView) {
		super();
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
