/*
 * Opens an amount picker over the owner's parent activity that lists the owner's amountOptions,
 * building a new dialog on every click.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

class AmountPickerClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Transaction_Input owner;
	AmountPickerClickListener(Nac_Withdrawa_Transaction_Input component){
		owner = component;
	}
	@Override
	public void onClick(View view) {
    	AmountDialog dialog = new AmountDialog(owner.getParent(), owner, owner.amountOptions);
    	dialog.setTitle("提款金額");
    	dialog.showPicker();
	}
}
