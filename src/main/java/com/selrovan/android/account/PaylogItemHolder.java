/*
 * Holds the five TextViews of one PaylogListAdapter row. They are looked up once when the row is
 * inflated and reused when it is recycled.
 */
package com.selrovan.android.account;

import android.widget.TextView;

/**
 * Caches the five text views of one pay log row, kept in the row view's tag.
 */
class PaylogItemHolder
{
	/**
	 * Fixed reference to the adapter that built the holder.
	 */
	final PaylogListAdapter owner;
	TextView lnSeqNoView;
	TextView typeNameView;
	TextView applyDateView;
	TextView applyAmountView;
	TextView balanceView;

	public PaylogItemHolder(PaylogListAdapter owner, TextView lnSeqNo, TextView typeName, TextView applyDate,
			TextView applyAmount, TextView balance)
	{
		this.owner = owner;
		this.lnSeqNoView = lnSeqNo;
		this.typeNameView = typeName;
		this.applyDateView = applyDate;
		this.applyAmountView = applyAmount;
		this.balanceView = balance;
	}
}
