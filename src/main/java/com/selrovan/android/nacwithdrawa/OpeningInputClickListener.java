/*
 * Hides the keyboard on every click of the opening input screen. OK sends the activation only when
 * the owner's validateInput passes, and cancel returns to account info.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

import com.selrovan.android.R;

class OpeningInputClickListener implements View.OnClickListener {
	final Nac_Withdrawa_Openning_Input owner;
	OpeningInputClickListener(Nac_Withdrawa_Openning_Input component){
		owner = component;
	}
	@Override
	public void onClick(View v) {
		owner.hideKeyboard();
		switch(v.getId()) {
		case R.id.BTNOK:
			if(owner.validateInput()) {
				owner.sendActivation();
			}
			break;
		case R.id.BTNCANCEL:
			owner.goToAccInfo();
			break;
		}
	}
}
