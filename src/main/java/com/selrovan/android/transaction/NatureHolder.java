/*
 * Caches a row's title TextView so recycled nature rows skip the view lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class NatureHolder
{

	TextView titleView;
	final NatureAdapter adapter;

	public NatureHolder(NatureAdapter natureadapter, TextView textview)
	{
		super();
		adapter = natureadapter;
		titleView = textview;
	}
}
