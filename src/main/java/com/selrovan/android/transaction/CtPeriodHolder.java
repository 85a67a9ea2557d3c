/*
 * Keeps a row's title TextView in the row's tag so that a reused row skips the lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class CtPeriodHolder {
	final CtPeriodAdapter adapter;
	TextView title;

	public CtPeriodHolder(CtPeriodAdapter adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}
}
