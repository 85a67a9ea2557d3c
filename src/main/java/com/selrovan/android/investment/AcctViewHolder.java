/*
 * Caches the title TextView of one account row so that recycled rows skip findViewById.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class AcctViewHolder {
	final AcctListAdapter adapter;
	TextView title;
	
	public AcctViewHolder(AcctListAdapter adapter, TextView title){
		this.adapter = adapter;
		this.title = title;
	}
}
