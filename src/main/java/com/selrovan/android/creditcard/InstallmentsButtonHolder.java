/*
 * Wraps the installments button and gives it the bill screen's shared click listener, which is
 * read when the holder is built.
 */
package com.selrovan.android.creditcard;

import android.widget.TextView;

class InstallmentsButtonHolder {
	final BillDetailAdapter owner;
	TextView installmentsButton;

	public InstallmentsButtonHolder(BillDetailAdapter billDetailAdapter,
			TextView id) {
		super();
		this.owner = billDetailAdapter;
		this.installmentsButton = id;
		installmentsButton.setOnClickListener(owner.detail.clickListener);
	}

	
}
