/*
 * Keeps the title view of one selection row and its adapter, cached on the row's tag.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class FeintSelectionViewHolder 
{
	TextView title;
	final FeintSelectionAdapter adapter;

	public FeintSelectionViewHolder(FeintSelectionAdapter adapter, TextView title) 
	{
		this.adapter = adapter;
		this.title = title;
	}
}
