/*
 * Builds a fresh CardNoDialog on each click from the owner's parent activity. The dialog gets the
 * owner's card-number list and selection listener, and both are set before showPicker opens it.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class CrdNoPickerClickListener implements View.OnClickListener {
	final Account_Crd_Rescue_Registration_Input owner;

	CrdNoPickerClickListener(final Account_Crd_Rescue_Registration_Input owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		CardNoDialog crdNoDialog = new CardNoDialog(owner.parentActivity);
		crdNoDialog.setCardNoList(owner.CardNoList);
		crdNoDialog.setSelectListener(owner.CardNo_OnSelectListener);
		crdNoDialog.showPicker();
	}
}
