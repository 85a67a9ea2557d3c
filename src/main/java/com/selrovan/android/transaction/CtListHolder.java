/*
 * Keeps a row's title TextView so CtListAdapter can reuse it on recycled rows.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class CtListHolder
{

	TextView titleView;
	final CtListAdapter adapter;

	public CtListHolder(CtListAdapter ctlistadapter, TextView textview)
	{
		super();
		adapter = ctlistadapter;
		titleView = textview;
	}
}
