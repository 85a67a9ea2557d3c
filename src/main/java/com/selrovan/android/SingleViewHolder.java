/*
 * Caches the single text view of a one-currency row for reuse across binds.
 */
package com.selrovan.android;

import android.widget.TextView;

class SingleViewHolder{
	final GroupedListAdapter adapter;
	TextView titleView;
	
	public SingleViewHolder(GroupedListAdapter adapter, TextView titleView){
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
