/*
 * Holder for the single title view of an InfoListAdapter row, kept in the row view's tag.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class ItemHolder {
	final InfoListAdapter adapter;
	TextView titleView;

	public ItemHolder(InfoListAdapter adapter, TextView titleView) {
		this.adapter= adapter;
		this.titleView = titleView;
	}
}
