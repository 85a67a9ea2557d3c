/*
 * Holds the six TextViews of one pay log detail row, so PaylogDetailListAdapter can refill a
 * recycled row from a ListRowItem without another findViewById.
 */
package com.selrovan.android.account;

import android.widget.TextView;

/**
 * Caches the six text views of one pay log detail row, kept in the row view's tag.
 */
class PaylogDetailItemHolder
{
	/**
	 * Set once; the view fields stay mutable.
	 */
	final PaylogDetailListAdapter owner;
	TextView trnDateView;
	TextView trnTypeView;
	TextView principalView;
	TextView interestView;
	TextView totalView;
	TextView balanceView;

	public PaylogDetailItemHolder(PaylogDetailListAdapter owner, TextView trnDate, TextView trnType,
			TextView principal, TextView interest, TextView total, TextView balance)
	{
		this.owner = owner;
		this.trnDateView = trnDate;
		this.trnTypeView = trnType;
		this.principalView = principal;
		this.interestView = interest;
		this.totalView = total;
		this.balanceView = balance;
	}
}
