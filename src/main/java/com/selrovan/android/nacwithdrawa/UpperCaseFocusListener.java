/*
 * When focus leaves a view, replaces the owner's primaryInput text with its upper-case form.
 * Gaining focus leaves the text unchanged.
 */
package com.selrovan.android.nacwithdrawa;

import android.view.View;

class UpperCaseFocusListener implements View.OnFocusChangeListener {
	final Nac_Withdrawa_Acc_Info owner;
	UpperCaseFocusListener(Nac_Withdrawa_Acc_Info component){
		owner = component;
	}
	@Override
	public void onFocusChange(View view, boolean focused) {
		if(!focused) {
			String userId = owner.primaryInput.getText().toString();
			owner.primaryInput.setText(userId.toUpperCase());
		}
	}
}
