/*
 * Date-picker callback for the end of a suspension. It checks the picked day against today and,
 * when accepted, stores the day on the owner and shows it in the status field.
 */
package com.selrovan.android.investment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.sql.Date;
import java.util.Calendar;

class OnSuspendDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final W_Transaction_Fund_FixedChg owner;

	OnSuspendDateSetListener(W_Transaction_Fund_FixedChg owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
	{
		// The java.sql.Date constructor takes years since 1900 and a zero-based month, like the
		// picker's monthOfYear; today is built the same way, so time of day is dropped.
		Date pickedDate = new Date(year-1900, monthOfYear, dayOfMonth);
		Calendar c = Calendar.getInstance();
		Date currentDate = new Date(c.get(Calendar.YEAR)-1900, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

		int diff = owner.daysBetween(currentDate, pickedDate);
		// Accepts only a difference of 1 to 180 days; otherwise the owner's year, month and day
		// keep their old values.
		if (diff > 0 && diff <= 180)
		{
			owner.year = year;
			// The stored month is one-based: picker index 2 becomes 3, padded below to 03.
			owner.month = monthOfYear + 1;
			owner.day = dayOfMonth;

			String sMonth = owner.month<10?"0"+owner.month:""+owner.month;
			String sDay = owner.day<10?"0"+owner.day:""+owner.day;

			owner.edtI_STATUS.setText("暫停扣款至"+owner.year+"/"+sMonth+"/"+sDay+"止");
		}
		else
		{
			Toast.makeText(owner, "暫停扣款訖日必須在今日之後的六個月內", Toast.LENGTH_LONG).show();
		}
	}
	
}
