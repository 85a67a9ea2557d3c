/*
 * Opens the reservation screen's date picker for the tapped field by passing that view's id to
 * showDatePicker.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

class ReservationTimeClickListener implements View.OnClickListener {
	final Transfer_Select_Reservation_Time screen;

	ReservationTimeClickListener(Transfer_Select_Reservation_Time time) {
		this.screen = time;
	}

	@Override
	public void onClick(View v) {
		screen.showDatePicker(v.getId());
	}
}
