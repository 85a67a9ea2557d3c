/*
 * Caches the company name TextView of one list row so CompanyListAdapter2 can rebind the row
 * without another lookup.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class CompanyRowHolder
{
	final CompanyListAdapter2 adapter;
	
	TextView nameText;
		
	public CompanyRowHolder(CompanyListAdapter2 adapter, TextView nameText)
	{
		this.adapter = adapter;
		
		this.nameText = nameText;
	}
}
