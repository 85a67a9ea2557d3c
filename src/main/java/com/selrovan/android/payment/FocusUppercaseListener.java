/*
 * Upper-cases the text of the payment screen's primaryInput whenever the watched view loses focus.
 */
package com.selrovan.android.payment;

import android.view.View;

class FocusUppercaseListener implements View.OnFocusChangeListener {
	final Payment	payment;

	FocusUppercaseListener(final Payment payment) {
		this.payment = payment;
	}

	@Override
	public void onFocusChange(final View view, final boolean hasFocus) {
		if (!hasFocus) {
			// Force Upper Case
			final String value = this.payment.primaryInput.getText().toString();
			this.payment.primaryInput.setText(value.toUpperCase());
		}
	}
}
