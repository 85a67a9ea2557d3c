/*
 * Holds the period and rate text views found once in a deposit row, so DepositListAdapter can
 * reuse them through the view's tag.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class DepositRowHolder {
	final DepositListAdapter owner;
	
	public DepositRowHolder(DepositListAdapter depositListAdapter,
			TextView dtypeView, TextView rateView) {
		owner = depositListAdapter;
		this.dtypeView = dtypeView;
		this.rateView  = rateView;
	}
	
	TextView    dtypeView;
	TextView    rateView;
}
