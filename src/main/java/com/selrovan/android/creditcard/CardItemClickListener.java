/*
 * Handles a tap in the card picker list: the card at the tapped position is shown masked on the
 * owner screen, then the picker closes.
 */
package com.selrovan.android.creditcard;

import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener implements AdapterView.OnItemClickListener {
	final CardPickerDialog owner;

	CardItemClickListener(final CardPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowid) {
		CardItem item = (CardItem)owner.cards.get(position);
		owner.screen.showMaskedCardNo(item.cardNo);
		// dialog is assigned only after showCardPicker calls show(), so this check covers a tap
		// that arrives before that.
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
