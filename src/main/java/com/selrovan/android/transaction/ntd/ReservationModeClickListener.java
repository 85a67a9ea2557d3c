/*
 * Switches the reservation between a one-time and a periodic transfer. It begins a fresh booking
 * record and clears the transaction's earlier booking before redrawing the mode buttons.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.BookingtTransferDataItem;

class ReservationModeClickListener implements View.OnClickListener {
	final Transfer_Select_Reservation_Time screen;

	ReservationModeClickListener(Transfer_Select_Reservation_Time time) {
		this.screen = time;
	}

	@Override
	public void onClick(View v) {
		// Each tap, even on the mode already active, discards any dates picked so far.
		screen.bookingData = new BookingtTransferDataItem();
		screen.transaction.bookingTransfer = null;

		switch(v.getId()) {
			case R.id.btnOnce: {
				screen.periodType = ReservationPeriod.Once;
				// Only one-time mode sets sCHARGE_MODE here.
				screen.bookingData.sCHARGE_MODE = "1";
				break;
			}
			case R.id.btnPeriod: {
				screen.periodType = ReservationPeriod.Period;
				break;
			}
		}

		screen.updateTypeButtons();
	}
}
