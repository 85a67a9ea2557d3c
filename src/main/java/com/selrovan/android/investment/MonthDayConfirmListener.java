/*
 * Builds the monthly debit-day string from the picker's three spinner choices and passes it to the
 * fixed-change page's updateMonthCharge. The positive button does nothing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

import java.util.Arrays;

class MonthDayConfirmListener implements DialogInterface.OnClickListener
{
	final MonthDayPickerDialog picker;
	
	MonthDayConfirmListener(MonthDayPickerDialog control)
	{
		super();
		this.picker = control;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		String mCharge = "";
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE :
				break;
				
			// the negative button carries the "確定" (confirm) label
			case DialogInterface.BUTTON_NEGATIVE :
				// Choices equal to the "不設定" placeholder are skipped, and a later choice that
				// repeats an earlier one is dropped, so at most three distinct days remain.
				if (!picker.selectedDay1.equals("不設定"))
					mCharge += picker.selectedDay1 + ",";
				if (!picker.selectedDay2.equals("不設定") && !picker.selectedDay2.equals(picker.selectedDay1))
					mCharge += picker.selectedDay2 + ",";
				if (!picker.selectedDay3.equals("不設定") && !picker.selectedDay3.equals(picker.selectedDay1) && !picker.selectedDay3.equals(picker.selectedDay2))
					mCharge += picker.selectedDay3 + ",";
				if (mCharge.endsWith((","))) mCharge = mCharge.substring(0, mCharge.length()-1);
				if (mCharge.length() > 0)
				{
					// The days are parsed, sorted numerically and padded back to two digits. For
					// example, the choices 15, 03 and 15 give "15,03", which is sorted and
					// rejoined as "03,15".
					String[] days = mCharge.split(",");
					int[] dayINT = new int[days.length];
					for (int i=0; i<days.length; i++) dayINT[i] = Integer.parseInt(days[i]);
					Arrays.sort(dayINT);
					mCharge = "";
					for (int i=0; i<days.length; i++)
						if (dayINT[i] < 10) mCharge += "0" + dayINT[i] + ","; else mCharge += dayINT[i] + ",";
					if (mCharge.endsWith((","))) mCharge = mCharge.substring(0, mCharge.length()-1);
				}
				// 更新扣款日
				picker.fixedChgPage.updateMonthCharge(mCharge);
				break;
		}
	}
}
