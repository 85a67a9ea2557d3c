/*
 * Caches the single TextView of a list row together with its owning InvestmentListAdapter.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class ListItemHolder
{
	final InvestmentListAdapter owner;

	TextView textView;

	public ListItemHolder(InvestmentListAdapter owner, TextView textView)
	{
		this.owner = owner;

		this.textView = textView;
	}
}
