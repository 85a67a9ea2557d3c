/*
 * Caches the five views of a loan account row and wires both buttons once, at construction. Each
 * click listener reads acctIdView when clicked, so a recycled row's buttons act on the account it
 * currently shows.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class LoanAccountViewHolder
{
	final LoanAccountAdapter owner;
	TextView acctIdView;
	TextView balanceView;
	TextView payAmountView;
	TextView detailButton;
	TextView logButton;

	public LoanAccountViewHolder(LoanAccountAdapter owner, TextView acctId, TextView balance, TextView payAmount,
			TextView detailBtn, TextView logBtn)
	{
		this.owner = owner;
		this.acctIdView = acctId;
		this.balanceView = balance;
		this.payAmountView = payAmount;
		this.detailButton = detailBtn;
		this.logButton = logBtn;
		this.detailButton.setOnClickListener(new LoanDetailClickListener(this));
		this.logButton.setOnClickListener(new LoanPaylogClickListener(this));
	}
}
