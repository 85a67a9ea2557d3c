/*
 * Holds the views of one purchase row, including the installments TextView used as a button. The
 * views are looked up once per inflated row and reused when NonoutBillListAdapter recycles it.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

/**
 * Caches the TextViews of one purchase row in NonoutBillListAdapter.
 */
class NonoutBillViewHolder {
	/**
	 * Fixed reference to the owning adapter.
	 */
	final NonoutBillListAdapter adapter;
	TextView purchaseDate;
	TextView accountDate;
	TextView cardNo;
	TextView purchaseAmount;
	TextView merchantName;
	TextView installmentsButton;

	public NonoutBillViewHolder(final NonoutBillListAdapter adapter, final TextView purchaseDate,
			final TextView accountDate, final TextView cardNo, final TextView purchaseAmount,
			final TextView merchantName, final TextView installmentsButton) {
		this.adapter = adapter;
		this.purchaseDate = purchaseDate;
		this.accountDate = accountDate;
		this.cardNo = cardNo;
		this.purchaseAmount = purchaseAmount;
		this.merchantName = merchantName;
		this.installmentsButton = installmentsButton;
	}
}
