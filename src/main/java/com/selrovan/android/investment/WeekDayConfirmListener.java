/*
 * On the confirming negative button, lists the checked days of WeekDayChooserDialog as one-based,
 * two-digit codes and passes them to setWeekChargeText. For example, Monday and Wednesday give
 * "01,03"; with none checked, it passes "".
 */
package com.selrovan.android.investment;

import android.content.DialogInterface;

/**
 * 每週自選日確定的對話按鈕事件
 *
 */
class WeekDayConfirmListener implements DialogInterface.OnClickListener {
	
	WeekDayChooserDialog owner;
	
	//建構子
	WeekDayConfirmListener(WeekDayChooserDialog owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			String weekDays = "";
			for(int i = 0; i < this.owner.days.size(); i++) {
				if(((WeekDayItem)this.owner.days.get(i)).checked)
					weekDays += "0" + (i + 1) + ",";
			}
			if(weekDays.endsWith(","))
				weekDays = weekDays.substring(0, weekDays.length() - 1);
			this.owner.fundPage.setWeekChargeText(weekDays);
			break;
		}
	}
}
