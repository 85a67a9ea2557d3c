/*
 * Handles a date picked for K_Transaction_Bank. The date is accepted only if it lies after the
 * current moment; then it is written as year/month/day on the date button of the flipper's first
 * page and dateChosen is set, otherwise a toast is shown and nothing changes.
 */
package com.selrovan.android.transaction;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.selrovan.android.R;

import vc.android.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class BankDatePickListener
	implements android.app.DatePickerDialog.OnDateSetListener
{

	final K_Transaction_Bank owner;

	BankDatePickListener(K_Transaction_Bank k_transaction_bank)
	{
		owner = k_transaction_bank;
	}

	public void onDateSet(DatePicker datepicker, int i, int j, int k)
	{
		// DatePicker months are zero-based, so j + 1 gives the calendar month; for example j = 0
		// is formatted as "01".
		String s = String.format("%1$d-%2$02d-%3$02d", new Object[] {
			Integer.valueOf(i), Integer.valueOf(j + 1), Integer.valueOf(k)
		});
		String s2 = s;
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		Object obj = null;
		Date date;
		try {
			date = simpledateformat.parse(s2);
		}
		catch (ParseException parseexception)
		{
			Logger.logDebug("Exception", parseexception.getMessage());
			date = ((Date) (obj));
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Both times are compared in whole seconds. The picked date parses to local midnight, so
		// picking today yields a time before now and is rejected, while any later day passes.
		long l = Calendar.getInstance().getTimeInMillis() / 1000L;
		long l1 = calendar.getTimeInMillis() / 1000L;
		if (l1 <= l) {
			Toast.makeText(owner, "\u60A8\u7684\u9810\u7D04\u6642\u9593\u5FC5\u9808\u70BA\u9280\u884C\u7684\u4E0B\u4E00\u500B\u71DF\u696D\u65E5", Toast.LENGTH_LONG).show();
		} else {
			Button button = (Button)owner.flipper.getChildAt(0).findViewById(R.id.buttonSelectDate);
			String s1 = String.format("%1$d/%2$02d/%3$02d", new Object[] {
				Integer.valueOf(i), Integer.valueOf(j + 1), Integer.valueOf(k)
			});
			button.setText(s1);
			owner.dateChosen = true;
		}
	}
}
