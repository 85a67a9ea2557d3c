/*
 * Any click leaves the owner screen for Account_Crd through the owner's navigateWithBundle,
 * passing no bundle data.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class GoToCardClickListener implements View.OnClickListener {
	final Account_Crd_Open owner;

	GoToCardClickListener(final Account_Crd_Open owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		owner.navigateWithBundle("Account_Crd", com.selrovan.android.creditcard.Account_Crd.class, null, true);
	}
}
