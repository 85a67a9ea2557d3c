/*
 * Callback that sends the opening input screen back to account info once the user confirms
 * cancelling.
 */
package com.selrovan.android.nacwithdrawa;

import com.selrovan.android.library.ConfirmCallback;

class OpeningInputCancelCallback implements ConfirmCallback {
	final Nac_Withdrawa_Openning_Input owner;
	OpeningInputCancelCallback(Nac_Withdrawa_Openning_Input component){
		owner = component;
	}
	@Override
	public void onConfirmed(){
		owner.goToAccInfo();
	}
}
