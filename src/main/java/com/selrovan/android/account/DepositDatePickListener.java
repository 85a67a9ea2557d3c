/*
 * Records the end date picked in a date dialog on the deposit summary screen, marks it selected
 * and refreshes its text.
 */
package com.selrovan.android.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DepositDatePickListener implements DatePickerDialog.OnDateSetListener {
	final K_Account_Deposit_Summary summary;

	DepositDatePickListener(K_Account_Deposit_Summary summary) {
		this.summary = summary;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The month comes zero-based from the picker and is stored unchanged;
		// DepositDateRangeListener writes these same picker fields, so they hold whichever date
		// was picked last.
		summary.pickerYear = year;
		summary.pickerMonth = month;
		summary.pickerDay = day;
		summary.endDateSelected = true;
		summary.setEndDateText();
	}

}
