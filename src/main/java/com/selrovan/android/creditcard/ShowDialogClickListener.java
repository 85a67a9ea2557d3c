/*
 * On each click, asks the owner activity to show the managed dialog it creates for id 1.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final Account_Crd_Open owner;

	ShowDialogClickListener(final Account_Crd_Open owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		owner.showDialog(1);
	}
}
