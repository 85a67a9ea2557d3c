/*
 * Handles a tap in the transfer-out account picker: passes the position to the credit-card bill's
 * selectOutAccount, then closes the picker.
 */
package com.selrovan.android.payment;

import android.view.View;
import android.widget.AdapterView;

class TransferOutAccountClickListener implements AdapterView.OnItemClickListener {
	final TransferOutAccountDialog	owner;

	TransferOutAccountClickListener(final TransferOutAccountDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		this.owner.bill.selectOutAccount(position);
		// dialog stays null until showAccountList stores the result of show().
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
