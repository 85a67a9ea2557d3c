package com.selrovan.android.creditcard;

import com.selrovan.android.dataitem.CrdNoListDataItem;

class RescueCardNoSelectedListener implements OnCardNoSelectedListener {
	final Account_Crd_Rescue_Registration_Input owner;

	RescueCardNoSelectedListener(final Account_Crd_Rescue_Registration_Input owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSelected(final CrdNoListDataItem clDataItem) {
		owner.selectedCard = clDataItem;
		owner.carInfo.cardNoItem = owner.selectedCard;
		owner.cardNoInput.setText(clDataItem.sHID_CARDNO);
		owner.carInfo.carNo = "";
		owner.queryTenorRate(clDataItem.sCARDNO);
	}
}
