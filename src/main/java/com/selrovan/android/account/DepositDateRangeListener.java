/*
 * Accepts a picked start date for the deposit summary only if it lies within three years of now.
 * The picked day is parsed to a date and compared with the current time in whole seconds, then it
 * is either rejected with a toast or stored on the summary, which refreshes its start date text.
 */
package com.selrovan.android.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import vc.android.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DepositDateRangeListener implements DatePickerDialog.OnDateSetListener {
	final K_Account_Deposit_Summary summary;

	DepositDateRangeListener(K_Account_Deposit_Summary summary) {
		this.summary = summary;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, so month 0 is formatted as "01" to fit the yyyy-MM-dd
		// pattern.
		String strDateInput = String.format("%1$d-%2$02d-%3$02d", new Object[] {
				Integer.valueOf(year), Integer.valueOf(month + 1),
				Integer.valueOf(day) });
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = sdf.parse(strDateInput);
		} catch (ParseException e) {
			Logger.logDebug("Exception", e.getMessage());
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		Calendar rightNow = Calendar.getInstance();
		// Whole seconds from local midnight of the picked day to now; a future day gives a
		// negative difference and passes the check.
		long timediff = rightNow.getTimeInMillis() / 1000L
				- calendar.getTimeInMillis() / 1000L;
		// three years in seconds
		long timestep = 94608000L;
		// 94608000 is 3 × 365 × 86400, so leap days are not counted. The toast reads "only data
		// from the last three years can be queried".
		if (timediff > timestep) {
			Toast.makeText(summary, "僅能查詢近三年內的資料", Toast.LENGTH_LONG).show();
		} else {
			summary.pickerYear = year;
			summary.pickerMonth = month;
			summary.pickerDay = day;
			summary.startDateSelected = true;
			summary.setStartDateText();
		}
	}
}
