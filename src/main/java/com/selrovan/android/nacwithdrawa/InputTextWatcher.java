/*
 * Serves as the TextWatcher for Nac_Withdrawa_Acc_Info's login ID field. Any change to the text
 * clears the owner's maskedUserId, so the screen stops using the stored ID and falls back to what
 * was typed.
 */
package com.selrovan.android.nacwithdrawa;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the login ID field. Any edit of the shown (masked) ID drops the saved user ID, so the
 * typed text is used instead.
 */
class InputTextWatcher implements TextWatcher {
	final Nac_Withdrawa_Acc_Info owner;
	InputTextWatcher(Nac_Withdrawa_Acc_Info component){
		owner = component;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every change, including the first one, so even one typed character discards the
		// saved ID.
		owner.maskedUserId = null;
	}
}
