/*
 * Calls startTransferActivity on the reservation time screen after the user confirms a dialog.
 */
package com.selrovan.android.transaction.ntd;

import com.selrovan.android.library.ConfirmCallback;

class RefreshCallback implements ConfirmCallback {
	final Transfer_Select_Reservation_Time screen;

	RefreshCallback(Transfer_Select_Reservation_Time time) {
		this.screen = time;
	}

	@Override
	public void onConfirmed() {
		screen.startTransferActivity();
	}
}
