/*
 * Clears K_Acc_Info.savedLoginId on every change to the watched field. Only onTextChanged acts;
 * the other two callbacks do nothing.
 */
package com.selrovan.android.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the login ID field of K_Acc_Info. Any edit of the shown (masked) ID drops the saved
 * login ID, so the typed text is used instead.
 */
class BaseFundPage implements TextWatcher {
	final K_Acc_Info accInfo;

	BaseFundPage(K_Acc_Info accInfo) {
		this.accInfo = accInfo;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher also fires on setText. A masked ID written into the field after this watcher
		// is added therefore clears the saved ID as well.
		accInfo.savedLoginId = null;
	}
}
