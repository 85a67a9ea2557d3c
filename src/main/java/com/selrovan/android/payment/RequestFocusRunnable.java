/*
 * Gives focus to the payment screen's primaryInput when run; as a view call, it belongs on the UI
 * thread.
 */
package com.selrovan.android.payment;

class RequestFocusRunnable implements Runnable {
	final Payment	payment;

	RequestFocusRunnable(final Payment payment) {
		this.payment = payment;
	}

	@Override
	public void run() {
		this.payment.primaryInput.requestFocus();
	}
}
