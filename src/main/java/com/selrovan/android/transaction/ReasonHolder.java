/*
 * Caches a row's title TextView so recycled currency rows skip the view lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class ReasonHolder
{

	TextView titleView;
	final ReasonAdapter adapter;

	public ReasonHolder(ReasonAdapter reasonadapter, TextView textview)
	{
		super();
		adapter = reasonadapter;
		titleView = textview;
	}
}
