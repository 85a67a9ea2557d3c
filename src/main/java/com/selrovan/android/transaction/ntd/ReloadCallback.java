/*
 * Returns to the transaction home screen once the user confirms the dialog.
 */
package com.selrovan.android.transaction.ntd;

import com.selrovan.android.library.ConfirmCallback;

class ReloadCallback implements ConfirmCallback {
	final K_Transaction_Bank2 screen;

	ReloadCallback(K_Transaction_Bank2 bank) {
		this.screen = bank;
	}

	@Override
	public void onConfirmed() {
		screen.goToTransactionHome();
	}
}
