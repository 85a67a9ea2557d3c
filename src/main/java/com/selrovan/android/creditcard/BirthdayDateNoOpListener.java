/*
 * Date-picker callback tied to an Account_Crd_Open screen that ignores the picked date, so nothing
 * on the screen changes when the picker is confirmed.
 */
package com.selrovan.android.creditcard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateNoOpListener implements DatePickerDialog.OnDateSetListener {
	final Account_Crd_Open owner;

	BirthdayDateNoOpListener(final Account_Crd_Open owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDateSet(final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
	
	}
}
