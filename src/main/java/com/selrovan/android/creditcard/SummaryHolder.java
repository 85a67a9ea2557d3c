/*
 * Caches the three sum views of the bill screen's second section, which BillDetailAdapter fills in
 * order from an item's three texts.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class SummaryHolder {

	final BillDetailAdapter owner;
	TextView hgSum, feibSum, nanShanSum;

	public SummaryHolder(BillDetailAdapter billDetailAdapter, TextView id,
			TextView id2, TextView id3) {
		super();
		this.owner = billDetailAdapter;
		this.hgSum = id;
		this.feibSum = id2;
		this.nanShanSum = id3;
	}

}
