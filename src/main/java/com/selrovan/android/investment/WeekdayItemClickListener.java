/*
 * Item-click listener for the weekday list; tapping a row does nothing here, because checking goes
 * through each row's toggle and WeekdayCheckChangeListener.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class WeekdayItemClickListener implements AdapterView.OnItemClickListener
{
	final WeekdayPickerDialog picker;

	WeekdayItemClickListener(WeekdayPickerDialog control)
	{
		super();
		picker = control;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
}
