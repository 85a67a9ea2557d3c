/*
 * One week day in the chooser: its label and whether it is checked, starting unchecked.
 */
package com.selrovan.android.investment;

class WeekDayItem {
	WeekDayChooserDialog owner;
	public String text;
	public Boolean checked;
	
	WeekDayItem(WeekDayChooserDialog owner) {
		this.owner = owner;
		this.text = "";
		this.checked = false;
	}
}
