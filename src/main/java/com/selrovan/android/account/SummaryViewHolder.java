/*
 * Caches one row's currency and summary TextViews, plus the owning adapter, so a reused row can be
 * refilled without searching its views.
 */
package com.selrovan.android.account;

import android.widget.TextView;

/*package*/ class SummaryViewHolder
{
	TextView currency;
	TextView summaryText;
	
	final AccountSummaryAdapter2 adapter;
	
	public SummaryViewHolder(AccountSummaryAdapter2 accountSummaryAdapter2, TextView currencyLabel, TextView summaryLabel)
	{
		super();
		
		adapter = accountSummaryAdapter2;
		
		currency = currencyLabel;
		summaryText = summaryLabel;
	}
}
