/*
 * Opens the card picker over the owner's parent activity, listing the owner's cards. A new dialog
 * builder is made on every click.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class CardPickerClickListener implements View.OnClickListener {
	final Account_Crd_Open owner;

	CardPickerClickListener(final Account_Crd_Open owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		CardPickerDialog dialog = new CardPickerDialog(owner.getParent(), owner, owner.cards);
		dialog.showCardPicker();
	}
}
