/*
 * Holds one trust account ID for the account picker list; it starts as an empty string until it is
 * set.
 */
package com.selrovan.android.investment;

class AcctIdItem {
	final W_Transaction_Fund_FixedChg_FundList activity;
	public String acctId;
	
	AcctIdItem(W_Transaction_Fund_FixedChg_FundList activity) {
		this.activity = activity;
		acctId = "";
	}
}
