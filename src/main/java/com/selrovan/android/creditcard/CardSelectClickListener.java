/*
 * On click, builds a new card-number dialog from the screen's current card list, routes the pick
 * to the screen's card callback, and shows it.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class CardSelectClickListener implements View.OnClickListener {
	final Account_Crd_Apply_Cash_Pwd_Select_Crd activity;

	CardSelectClickListener(Account_Crd_Apply_Cash_Pwd_Select_Crd act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		CardNoDialog dialog = new CardNoDialog(activity.activity);
		dialog.setCardNoList(activity.cardNoList);
		dialog.setSelectListener(activity.cardSelectCallback);
		dialog.showPicker();
	}

}
