/*
 * Opens the withdrawal-account picker over the owner's parent activity. If the transfer data holds
 * no accounts, it shows the owner's error dialog with an empty message instead.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

class AccountPickerClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Transaction_Input owner;
	AccountPickerClickListener(Nac_Withdrawa_Transaction_Input component){
		owner = component;
	}
	@Override
	public void onClick(View view) {
		// A null list and an empty list both take the error branch, so the picker is never built
		// with no entries.
		if(owner.transferInfo.copBonsList == null || owner.transferInfo.copBonsList.size() <= 0) {
			owner.showConfirmDialog("" , owner.errorListener);
		} else {
			TransactionAccountDialog dialog = new TransactionAccountDialog(owner.getParent(), owner, owner.transferInfo.copBonsList);
			dialog.setTitle("提款帳號");
			dialog.showPicker();
		}
	}
}
