/*
 * Caches a card row's title TextView, so CardListAdapter.getView skips findViewById on recycled
 * rows.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class CardViewHolder {
	final CardListAdapter adapter;
	TextView titleText;
	
	public CardViewHolder(final CardListAdapter adapter, final TextView titleText) {
		this.adapter = adapter;
		this.titleText = titleText;
	}
}
