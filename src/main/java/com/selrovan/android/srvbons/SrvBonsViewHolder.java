package com.selrovan.android.srvbons;

import android.widget.TextView;

/**
 * Holds the title view of one menu row and its adapter, cached on the row's tag.
 */
class SrvBonsViewHolder 
{
	final SrvBonsAdapter adapter;
	TextView title;

	public SrvBonsViewHolder(SrvBonsAdapter adapter, TextView title) 
	{
		this.adapter = adapter;
		this.title = title;
	}
}
