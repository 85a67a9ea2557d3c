/*
 * Gives info.primaryInput the input focus when run; as a Runnable it can be posted so that focus
 * is requested later.
 */
package com.selrovan.android.account;

class RequestFocusRunnable implements Runnable {
	final K_Acc_Info info;

	RequestFocusRunnable(K_Acc_Info info) {
		this.info = info;
	}

	@Override
	public void run() {
		info.primaryInput.requestFocus();
	}
}
