/*
 * Turns the three spinner picks of MonthDayChooserDialog into a sorted, comma-separated list of
 * days and hands it to the fund page's setMonthChargeText. This happens when the negative button,
 * labelled as the confirm button, is pressed; the positive button does nothing.
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

import java.util.Arrays;

/**
 * 每月自選日確定的對話方塊事件
 *
 */
class MonthDayConfirmListener2 implements DialogInterface.OnClickListener {
	
	MonthDayChooserDialog owner;
	
	//建構子
	MonthDayConfirmListener2(MonthDayChooserDialog owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			String monthDayList = "";
			// A pick is skipped if it is the no-day entry or equals an earlier spinner's value;
			// for example, 15, 15 and 03 give "15,03," before sorting.
			if(!this.owner.dayOneValue.equals("不設定"))
				monthDayList += this.owner.dayOneValue + ",";
			if(!this.owner.dayTwoValue.equals("不設定"))
				if(!this.owner.dayTwoValue.equals(this.owner.dayOneValue)) {
					monthDayList += this.owner.dayTwoValue + ",";
				}
			if(!this.owner.dayThreeValue.equals("不設定"))
				if(!this.owner.dayThreeValue.equals(this.owner.dayOneValue)) {
					if(!this.owner.dayThreeValue.equals(this.owner.dayTwoValue))
						monthDayList += this.owner.dayThreeValue + ",";
				}
			if(monthDayList.endsWith(","))
				monthDayList = monthDayList.substring(0, monthDayList.length() - 1);
			// When every spinner says no day, the list is empty, sorting is skipped and "" is
			// passed on.
			if(monthDayList.length() > 0) {
				String tempDays[] = monthDayList.split(",");
				int monthDays[] = new int[tempDays.length];
				for(int i = 0; i < tempDays.length; i++) {
					monthDays[i] = Integer.parseInt(tempDays[i]);
				}
				// Days are sorted as numbers and then padded again, so "15,03" becomes "03,15".
				Arrays.sort(monthDays);
				monthDayList = "";
				for(int i = 0; i < tempDays.length; i++) {
					if(monthDays[i] < 10)
						monthDayList += "0" + monthDays[i] + ",";
					else
						monthDayList += monthDays[i] + ",";
				}
				if(monthDayList.endsWith(","))
					monthDayList = monthDayList.substring(0, monthDayList.length() - 1);
			}
			this.owner.fundPage.setMonthChargeText(monthDayList);
			break;
		}
	}
}
