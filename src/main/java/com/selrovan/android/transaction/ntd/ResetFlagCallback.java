/*
 * Clears the screen's loaded flag on confirmation, so ReservationDateSetListener can show its next
 * validation message.
 */
package com.selrovan.android.transaction.ntd;

import com.selrovan.android.library.ConfirmCallback;

class ResetFlagCallback implements ConfirmCallback {
	final Transfer_Select_Reservation_Time screen;

	ResetFlagCallback(Transfer_Select_Reservation_Time time) {
		this.screen = time;
	}

	@Override
	public void onConfirmed() {
		screen.loaded = false;
	}
}
