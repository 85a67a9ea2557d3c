/*
 * Writes a toggle's new state into the WeekdayItem kept in its tag. Because the state lives in the
 * item, checks survive row recycling and WeekdayConfirmListener can read them.
 */
package com.selrovan.android.investment;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

class WeekdayCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final WeekdayListAdapter adapter;
	
	WeekdayCheckChangeListener(WeekdayListAdapter control)
	{
		super();
		adapter = control;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		WeekdayItem item = (WeekdayItem)((ToggleButton)buttonView).getTag();
		item.checked = isChecked;
	}
}
