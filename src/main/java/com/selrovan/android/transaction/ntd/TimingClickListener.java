/*
 * Sets immediate or reservation timing from the tapped button, stores it in the transfer
 * parameters and redraws the mode buttons. Reservation also opens the reservation time screen.
 */
package com.selrovan.android.transaction.ntd;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.service.RequestCodes;

class TimingClickListener implements View.OnClickListener {
	final K_Transaction_Bank2 screen;

	TimingClickListener(K_Transaction_Bank2 bank) {
		this.screen = bank;
	}

	@Override
	public void onClick(View v) {
		// An unrecognized id changes nothing, since neither case runs.
		switch(v.getId()) {
			// 即時轉帳
			case R.id.btnImmediate: {
				screen.timing = TransferTiming.Immediate;
				screen.params.transferTiming = screen.timing;
				screen.refreshModeButtons();
				break;
			}
			// 預約轉帳
			case R.id.btnReservation: {
				screen.timing = TransferTiming.Reservation;
				screen.params.transferTiming = screen.timing;
				screen.refreshModeButtons();

				// The parameters go into the bundle after the timing is stored, so the next screen
				// already sees Reservation.
				Bundle bundle = new Bundle();
				bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, screen.params);
				screen.navigateWithBundle("Transfer_Select_Reservation_Time", Transfer_Select_Reservation_Time.class, bundle, true);
				break;
			}
		}
	}
}
