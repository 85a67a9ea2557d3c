/*
 * Caches a row's title TextView so recycled account rows skip the view lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class AccountHolder
{

	TextView titleView;
	final AccountAdapter2 adapter;

	public AccountHolder(AccountAdapter2 accountadapter2, TextView textview)
	{
		super();
		adapter = accountadapter2;
		titleView = textview;
	}
}
