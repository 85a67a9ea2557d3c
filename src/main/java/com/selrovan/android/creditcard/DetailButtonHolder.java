/*
 * Wraps the detail button of the bill screen and attaches, once, the listener that opens the
 * detail info screen.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class DetailButtonHolder {
	final BillDetailAdapter owner;
	
	TextView detailButton;

	public DetailButtonHolder(BillDetailAdapter billDetailAdapter, TextView id) {
		super();
		this.owner = billDetailAdapter;
		this.detailButton = id;

		detailButton.setOnClickListener(new DetailButtonClickListener(this));
	}

	
}
