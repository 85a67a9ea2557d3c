/*
 * Runs proceedTransfer on the custom input screen once the user confirms a dialog.
 */
package com.selrovan.android.transaction.ntd;

import com.selrovan.android.library.ConfirmCallback;

class CustomInputCallback implements ConfirmCallback {
	final Transfer_Custom_Input input;

	CustomInputCallback(Transfer_Custom_Input input) {
		this.input = input;
	}

	@Override
	public void onConfirmed() {
		input.proceedTransfer();
	}
}
