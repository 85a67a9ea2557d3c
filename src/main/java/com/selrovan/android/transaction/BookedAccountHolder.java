/*
 * Caches a list row's title TextView in the row's tag, so a reused row skips the view lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class BookedAccountHolder {
	final BookedAccountAdapter adapter;
	TextView title;

	public BookedAccountHolder(BookedAccountAdapter adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}
}
