/*
 * Runs after every edit of W_Transaction_Fund's login ID field and compares the text with the
 * masked form of currentUserId.
 */
package com.selrovan.android.investment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Drops the saved login ID once the user edits the masked ID shown in its place, so the typed ID
 * is used for the login.
 */
class LoginIdTextWatcher implements TextWatcher {
	final W_Transaction_Fund screen;

	LoginIdTextWatcher(W_Transaction_Fund screen) {
		this.screen = screen;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the exact masked string keeps the saved ID; any other text sets it to null. Once it
		// is null, this watcher never restores it, even if the masked text is typed back.
		if (screen.currentUserId != null && !s.toString().equals(screen.maskUserId(screen.currentUserId))) {
			screen.currentUserId = null;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
