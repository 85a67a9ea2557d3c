/*
 * Keeps a transfer menu row's title view, and its adapter, in the row's tag so recycled rows skip
 * findViewById.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class TransferViewHolder {
	final TransferMenuAdapter adapter;
	TextView title;

	public TransferViewHolder(TransferMenuAdapter adapter, TextView title) {
		this.adapter = adapter;
		this.title = title;
	}

}
