/*
 * Callback that returns the transaction input screen to the account info screen once the user
 * confirms going back.
 */
package com.selrovan.android.nacwithdrawa;

import com.selrovan.android.library.ConfirmCallback;

class InputBackCallback implements ConfirmCallback {
	final Nac_Withdrawa_Transaction_Input owner;
	InputBackCallback(Nac_Withdrawa_Transaction_Input component){
		owner = component;
	}
	@Override
	public void onConfirmed(){
		owner.goAccountInfo();
	}
}
