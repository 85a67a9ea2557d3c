/*
 * One fund account choice. acctId starts empty and is both shown and returned.
 */
package com.selrovan.android.investment;

class FundAcctIdItem {

	final W_Transaction_Fund_Buy buy;
	
	public String acctId;
	
	FundAcctIdItem(final W_Transaction_Fund_Buy argF) {
		buy = argF;
	
		acctId = "";
	}
	
}
