/*
 * Handles a tap in the payment-category list: passes the tapped position to selectPayType on the
 * owner's tb field, then dismisses the owner's dialog.
 */
package com.selrovan.android.payment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickDismissListener implements AdapterView.OnItemClickListener {
	final PaymentCategoryDialog	owner;

	ItemClickDismissListener(final PaymentCategoryDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		this.owner.tb.selectPayType(position);
		// The null check covers an owner whose dialog field was never set.
		if (this.owner.dialog != null) {
			this.owner.dialog.dismiss();
		}
	}
}
