/*
 * Handles a tap in the tax bill's account picker: hands the position to the bill's selectOutAcct,
 * then closes the picker.
 */
package com.selrovan.android.payment;

import android.view.View;
import android.widget.AdapterView;

class TaxBillAccountClickListener implements AdapterView.OnItemClickListener {
	final TaxBillAccountDialog	owner;

	TaxBillAccountClickListener(final TaxBillAccountDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		this.owner.bill.selectOutAcct(position);
		// dialog stays null until showAccountList stores what show() returns.
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
