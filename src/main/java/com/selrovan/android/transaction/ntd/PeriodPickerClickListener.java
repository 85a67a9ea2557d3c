/*
 * Opens the transfer period dialog. The dialog is built on the screen's parent and is given the
 * reservation screen itself.
 */
package com.selrovan.android.transaction.ntd;

import android.view.View;

class PeriodPickerClickListener implements View.OnClickListener {
	final Transfer_Select_Reservation_Time screen;

	PeriodPickerClickListener(Transfer_Select_Reservation_Time time) {
		this.screen = time;
	}

	@Override
	public void onClick(View v) {
		PeriodDialogBuilder dialog = new PeriodDialogBuilder(screen.getParent(), screen);
		dialog.setTitle("請選擇轉帳週期");
		dialog.showPeriodDialog();
	}
}
