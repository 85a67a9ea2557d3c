/*
 * Receives the card picked in the card dialog, keeps it as the screen's selected card, and shows
 * its sHID_CARDNO in the card field.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;

class CardSelectedListener implements OnCardNoSelectedListener {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	CardSelectedListener(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
		activity = act;
	}

	@Override
	public void onSelected(CrdNoListDataItem item) {
		activity.selectedCard = item;
		activity.cardNoField.setText(item.sHID_CARDNO);
	}

}
