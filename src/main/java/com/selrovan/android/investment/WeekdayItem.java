package com.selrovan.android.investment;

/**
 * One weekday row, holding its display name and a checked flag that starts empty and unchecked.
 */
class WeekdayItem
{
	final WeekdayPickerDialog picker;
 
    public String dayName;
    public Boolean checked;
	
	WeekdayItem(WeekdayPickerDialog control)
	{
		super();
		picker = control;
		this.dayName = "";
		this.checked = false;
	}
}
