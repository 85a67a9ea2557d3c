/*
 * Holds the four TextViews of one AtmInfoAdapter row. They are created once per inflated row and
 * read again when it is recycled.
 */
package com.selrovan.android.customerservice;

import android.widget.TextView;

/**
 * Caches the four text views of an ATM row.
 */
class AtmInfoHolder {
	/**
	 * Fixed reference to the adapter that built the holder.
	 */
	final AtmInfoAdapter adapter;
	TextView nameView;
	TextView addressView;
	TextView servicesView;
	TextView memoView;

	public AtmInfoHolder(AtmInfoAdapter adapter, TextView nameView, TextView addressView, TextView servicesView, TextView memoView) {
		this.adapter = adapter;
		this.nameView = nameView;
		this.addressView = addressView;
		this.servicesView = servicesView;
		this.memoView = memoView;
	}
}
