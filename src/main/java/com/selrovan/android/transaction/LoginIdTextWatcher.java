/*
 * Compares the field with the masked remembered ID after every edit; the first mismatch clears it
 * for good, since once it is null the check is skipped and retyping the masked text does not bring
 * it back.
 */
package com.selrovan.android.transaction;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The login ID field shows a remembered ID masked. Once the user changes that text, the typed ID
 * is used for login instead of the remembered one.
 */
class LoginIdTextWatcher implements TextWatcher {
	final K_Transaction transaction;

	LoginIdTextWatcher(K_Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The null test comes first, so maskAccount is never given null.
		if (transaction.savedLoginId != null
				&& !transaction.maskAccount(transaction.savedLoginId).equals(s.toString())) {
			transaction.savedLoginId = null;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
