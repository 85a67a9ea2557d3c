/*
 * Passes a tap on the custom input screen's button on to its onConfirm method.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

class CustomInputClickListener implements View.OnClickListener {
	final Transfer_Custom_Input input;

	CustomInputClickListener(Transfer_Custom_Input input) {
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		input.onConfirm();
	}
}
