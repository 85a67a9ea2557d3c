/*
 * Passes a tap on the reservation screen's button on to its validateInput.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

class ReservationClickListener implements View.OnClickListener {
	final Transfer_Select_Reservation_Time screen;

	ReservationClickListener(Transfer_Select_Reservation_Time time) {
		this.screen = time;
	}

	@Override
	public void onClick(View v) {
		screen.validateInput();
	}
}
