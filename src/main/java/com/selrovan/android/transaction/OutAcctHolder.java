/*
 * Keeps a row's title TextView in the row's tag so that a reused row needs no lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class OutAcctHolder {
	final OutAcctAdapter adapter;
	TextView title;
	
	public OutAcctHolder(OutAcctAdapter adapter, TextView title)
	{
		this.adapter = adapter; this.title = title;
	}
}
