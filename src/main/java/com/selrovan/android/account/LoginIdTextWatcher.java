/*
 * Clears DirectAccountInfo.loginId on every change to the watched field. Only onTextChanged acts.
 */
package com.selrovan.android.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the login ID field of DirectAccountInfo. Any edit of the shown (masked) ID drops the
 * saved login ID, so the typed text is used instead.
 */
class LoginIdTextWatcher implements TextWatcher {
	final DirectAccountInfo accountInfo;

	LoginIdTextWatcher(DirectAccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher also fires on setText, so a masked ID written into the field after this
		// watcher is added clears loginId at once.
		accountInfo.loginId = null;
	}
}
