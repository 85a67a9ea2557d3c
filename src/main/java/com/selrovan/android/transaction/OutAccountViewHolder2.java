/*
 * Caches a row's title TextView in the view tag, so reused rows avoid findViewById.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class OutAccountViewHolder2 {
	TextView title;
	final OutAccountListAdapter adapter;

	public OutAccountViewHolder2(OutAccountListAdapter ad, TextView texview_title) {
		this.adapter = ad;
		title = texview_title;
	}
}
