/*
 * When a watched view loses focus, replaces the text of the DirectAccountInfo's primaryInput with
 * its upper-case form, whichever view lost focus.
 */
package com.selrovan.android.account;

import android.view.View;

class UpperCaseFocusListener implements View.OnFocusChangeListener {
	final DirectAccountInfo accountInfo;

	UpperCaseFocusListener(DirectAccountInfo accountinfo) {
		accountInfo = accountinfo;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String userID = accountInfo.primaryInput.getText().toString();
			accountInfo.primaryInput.setText(userID.toUpperCase());
		}
	}
}
