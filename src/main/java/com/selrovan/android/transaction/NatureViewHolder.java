/*
 * Caches a row's title TextView in the view tag, so recycled rows skip findViewById.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class NatureViewHolder {
	TextView title;
	final NatureListAdapter adapter;

	public NatureViewHolder(NatureListAdapter ad, TextView texview_title) {
		this.adapter = ad;
		title = texview_title;
	}
}
