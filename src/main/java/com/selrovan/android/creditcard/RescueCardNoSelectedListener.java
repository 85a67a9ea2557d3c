/*
 * Runs when a card is picked in CardNoDialog. It stores the pick on the owner and its carInfo,
 * shows the item's sHID_CARDNO text, clears carInfo.cardNo, then queries tenor rates using the
 * item's sCARDNO value.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;

class RescueCardNoSelectedListener implements OnCardNoSelectedListener {
	final Account_Crd_Rescue_Registration_Input owner;

	RescueCardNoSelectedListener(final Account_Crd_Rescue_Registration_Input owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSelected(final CrdNoListDataItem clDataItem) {
		owner.itemSelect = clDataItem;
		owner.carInfo.cardNoItem = owner.itemSelect;
		owner.cardNoInput.setText(clDataItem.sHID_CARDNO);
		owner.carInfo.cardNo = "";
		owner.queryTenorRate(clDataItem.sCARDNO);
	}
}
