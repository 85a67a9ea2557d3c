/*
 * Any click on the Account_Crd_Rescue_Registration_Result screen navigates to Account_Crd with no
 * bundle data.
 */
package com.selrovan.android.creditcard;

import android.view.View;

class RescueResultClickListener implements View.OnClickListener {
	final Account_Crd_Rescue_Registration_Result owner;

	RescueResultClickListener(final Account_Crd_Rescue_Registration_Result owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		owner.navigateWithBundle("Account_Crd", com.selrovan.android.creditcard.Account_Crd.class, null, true);
	}
}
