/*
 * Confirmation callback that sends the owning confirm screen back to the account info screen once
 * the user confirms.
 */
package com.selrovan.android.nacwithdrawa;

import com.selrovan.android.library.ConfirmCallback;

class ConfirmCancelCallback implements ConfirmCallback {
	final Nac_Withdrawa_Transaction_Confirm owner;
	ConfirmCancelCallback(Nac_Withdrawa_Transaction_Confirm component){
		owner = component;
	}
	@Override
	public void onConfirmed(){
		owner.goAccountInfo();
	}
}
