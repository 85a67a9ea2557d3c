/*
 * Each run calls countdown() on the confirm screen once, so whoever schedules this decides the
 * tick rate.
 */
package com.selrovan.android.transaction;

class ConfirmRunnable implements Runnable {
	final W_Transaction_FRXTransfer_FTN_Confirm confirm;

	ConfirmRunnable(W_Transaction_FRXTransfer_FTN_Confirm tr) {
		this.confirm = tr;
	}

	@Override
	public void run() {
		this.confirm.countdown();
	}
}
