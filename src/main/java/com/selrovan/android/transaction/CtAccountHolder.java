/*
 * Keeps a row's title TextView in the row's tag so that a reused row needs no lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class CtAccountHolder {
	final CtAccountAdapter adapter;
	TextView title;

	public CtAccountHolder(CtAccountAdapter adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}
}
