/*
 * On the confirm button, turns the checked weekdays into a comma-separated code string and passes
 * it to the page's updateWeekCharge.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

class WeekdayConfirmListener implements DialogInterface.OnClickListener
{
	final WeekdayPickerDialog picker;
	
	WeekdayConfirmListener(WeekdayPickerDialog control)
	{
		super();
		picker = control;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		String wCharge = "";
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE :
				break;
			// the negative button carries the "確定" (confirm) label
			case DialogInterface.BUTTON_NEGATIVE :
				for (int i=0; i<picker.weekItems.size(); i++)
				{
					WeekdayItem item = (WeekdayItem)picker.weekItems.get(i);
					// Each code is "0" plus the one-based list index, so checking the first and
					// third items gives "01,03". With nothing checked, the page receives the empty
					// string.
					if (item.checked) wCharge += "0" + (i + 1) + ",";
				}
				if (wCharge.endsWith((","))) wCharge = wCharge.substring(0, wCharge.length()-1); 
				// 更新扣款日
				picker.fixedChgPage.updateWeekCharge(wCharge);
				break;
		}
	}
}
