/*
 * Caches the id, currency and name TextViews and the buy Button of one fund row, so
 * FundListAdapter2 can rebind a reused row view without repeated findViewById lookups.
 */
package com.selrovan.android.investment;

import android.widget.Button;
import android.widget.TextView;

class FundRowHolder
{
	final FundListAdapter2 adapter;
	
	TextView idText;
	TextView currencyText;
	TextView nameText;
	Button buyButton;
		
	public FundRowHolder(FundListAdapter2 adapter, TextView idText, TextView currencyText, TextView nameText, Button buyButton)
	{
		this.adapter = adapter;
		
		this.idText = idText;
		this.currencyText = currencyText;
		this.nameText = nameText;
		this.buyButton = buyButton;
	}
}
