/*
 * Copies the first spinner's chosen text into picker.selectedDay1, which MonthDayConfirmListener
 * reads later; clearing the selection keeps the previous value.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class MonthDayOneSelectListener implements AdapterView.OnItemSelectedListener
{
	final MonthDayPickerDialog picker;
	
	MonthDayOneSelectListener(MonthDayPickerDialog control)
	{
		super();
		this.picker = control;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		picker.selectedDay1 = (String)picker.daySpinner1.getItemAtPosition(position);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
