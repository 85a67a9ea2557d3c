/*
 * When run, moves input focus to the DirectAccountInfo's primaryInput field; it keeps no other
 * state.
 */
package com.selrovan.android.account;

class FocusRequestRunnable implements Runnable {
	final DirectAccountInfo accountInfo;

	FocusRequestRunnable(DirectAccountInfo accountinfo) {
		accountInfo = accountinfo;
	}

	@Override
	public void run() {
		accountInfo.primaryInput.requestFocus();
	}
}
