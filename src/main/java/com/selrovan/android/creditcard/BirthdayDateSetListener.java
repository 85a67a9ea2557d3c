/*
 * Writes the date chosen in a picker into the owner screen's birthday field as year/MM/dd text.
 */
package com.selrovan.android.creditcard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Account_Crd_Open owner;

	BirthdayDateSetListener(final Account_Crd_Open owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
		// monthOfYear counts from zero, hence the +1. Year Y, monthOfYear 0 and day 7 give
		// "Y/01/07", and SubmitClickListener later strips the slashes to send "Y0107".
		owner.birthdayField.setText((new StringBuilder(String.valueOf(year))).append("/").append(String.format("%02d", monthOfYear+1)).append("/").append(String.format("%02d", dayOfMonth)).toString());
	}
}
