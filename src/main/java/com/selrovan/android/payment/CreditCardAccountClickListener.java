/*
 * Handles a tap in the credit-card account picker: passes the tapped position to the bill's
 * selectOtherBank, then closes the picker.
 */
package com.selrovan.android.payment;

import android.view.View;
import android.widget.AdapterView;

class CreditCardAccountClickListener implements AdapterView.OnItemClickListener {
	final CreditCardAccountDialog	owner;

	CreditCardAccountClickListener(final CreditCardAccountDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		this.owner.bill.selectOtherBank(position);
		// dialog stays null until showAccountList stores what show() returns, hence the check
		// before dismissing.
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
