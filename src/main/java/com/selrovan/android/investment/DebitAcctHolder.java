/*
 * Keeps the label of one debit account row so a reused row can set it directly.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class DebitAcctHolder {

	final DebitAcctAdapter owner;
	TextView label;
	
	public DebitAcctHolder(DebitAcctAdapter argO, TextView v) {
		owner = argO;
		label = v;
	}
	
}
