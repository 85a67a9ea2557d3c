/*
 * Confirmation callback for the revise-input screen: once the user confirms, it returns them to
 * the account info screen.
 */
package com.selrovan.android.nacwithdrawa;

import com.selrovan.android.library.ConfirmCallback;

class ReviceInputCallback implements ConfirmCallback {
	final Nac_Withdrawa_Revice_Input ref;
	ReviceInputCallback(Nac_Withdrawa_Revice_Input context) {
		ref = context;
	}
	
	@Override
	public void onConfirmed() {
		ref.goToAccInfo();
	}
}
