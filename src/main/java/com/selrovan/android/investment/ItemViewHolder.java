/*
 * Caches the title TextView of one BonsCallListAdapter row so a recycled row can be refilled
 * without looking the view up again.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class ItemViewHolder {
	final BonsCallListAdapter owner;
	TextView title;
	
	public ItemViewHolder(BonsCallListAdapter owner, TextView title){
		this.owner = owner;
		this.title = title;
	}
}
