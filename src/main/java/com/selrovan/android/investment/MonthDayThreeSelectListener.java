/*
 * Copies the third spinner's chosen text into picker.selectedDay3, which MonthDayConfirmListener
 * reads later; clearing the selection keeps the previous value.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class MonthDayThreeSelectListener implements AdapterView.OnItemSelectedListener
{
	final MonthDayPickerDialog picker;
	
	MonthDayThreeSelectListener(MonthDayPickerDialog control)
	{
		super();
		this.picker = control;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		picker.selectedDay3 = (String)picker.daySpinner3.getItemAtPosition(position);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
