/*
 * Holds the eight TextViews of one loan detail row, so a recycled row can be refilled without
 * another findViewById. The row drawing code fills them from a LoanDetailItem. The view fields can
 * change, but owner is fixed.
 */
package com.selrovan.android.account;

import android.widget.TextView;

/**
 * Caches the eight text views of one loan detail row, kept in the row view's tag.
 */
class LoanSummaryItemHolder
{
	/**
	 * The adapter whose rows this holder serves, set once when the row is first inflated.
	 */
	final LoanSummaryListAdapter owner;
	TextView lnSeqNoView;
	TextView interestPaidView;
	TextView interestAmountView;
	TextView principalView;
	TextView subtotalView;
	TextView totalView;
	TextView keyDateView;
	TextView typeNameView;

	public LoanSummaryItemHolder(LoanSummaryListAdapter owner, TextView lnSeqNo, TextView interestPaid,
			TextView interestAmount, TextView principal, TextView subtotal, TextView total, TextView keyDate,
			TextView typeName)
	{
		this.owner = owner;
		this.lnSeqNoView = lnSeqNo;
		this.interestPaidView = interestPaid;
		this.interestAmountView = interestAmount;
		this.principalView = principal;
		this.subtotalView = subtotal;
		this.totalView = total;
		this.keyDateView = keyDate;
		this.typeNameView = typeName;
	}
}
