/*
 * Caches the title view of one maturity-option row so MaturityOptionAdapter can refill recycled
 * rows without lookups.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class MaturityOptionViewHolder {
	final MaturityOptionAdapter adapter;
	TextView titleView;

	public MaturityOptionViewHolder(MaturityOptionAdapter adapter,
			TextView titleView) {
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
