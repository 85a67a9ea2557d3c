/*
 * Caches a row's title TextView in the view tag, so reused rows avoid findViewById.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class InAccountViewHolder {
	TextView title;
	final InAccountListAdapter adapter;

	public InAccountViewHolder(InAccountListAdapter ad, TextView texview_title) {
		this.adapter = ad;
		title = texview_title;
	}
}
