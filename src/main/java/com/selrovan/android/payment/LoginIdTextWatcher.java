/*
 * Serves as the TextWatcher for Payment's login ID field. On any change it clears
 * Payment.savedLoginId, so the saved ID is dropped in favour of the text now in the field.
 */
package com.selrovan.android.payment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the login ID field of Payment. Any edit of the shown (masked) ID drops the
 * saved login ID, so the typed text is used instead.
 */
class LoginIdTextWatcher implements TextWatcher {
	final Payment payment;

	LoginIdTextWatcher(Payment payment) {
		this.payment = payment;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clears the ID on each change, so restoring the saved ID must happen after any
		// programmatic setText on the field.
		payment.savedLoginId = null;
	}
}
