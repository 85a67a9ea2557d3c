/*
 * Caches the title TextView of one deduction-account row so that recycled rows skip findViewById.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class DeductAcctViewHolder {
	final DeductAcctListAdapter adapter;
	TextView title;
	
	public DeductAcctViewHolder(DeductAcctListAdapter adapter, TextView title){
		this.adapter = adapter;
		this.title = title;
	}
}
