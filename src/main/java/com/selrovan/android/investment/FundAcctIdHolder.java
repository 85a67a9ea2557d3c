/*
 * Keeps the label of one fund account row so a reused row can set it directly.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class FundAcctIdHolder {

	final FundAcctIdAdapter owner;
	TextView label;
	
	public FundAcctIdHolder(FundAcctIdAdapter argO, TextView v) {
		owner = argO;
		label = v;
	}
	
}
