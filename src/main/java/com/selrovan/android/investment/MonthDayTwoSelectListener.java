/*
 * Copies the second spinner's chosen text into picker.selectedDay2, which MonthDayConfirmListener
 * reads later; clearing the selection keeps the previous value.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

class MonthDayTwoSelectListener implements AdapterView.OnItemSelectedListener
{
	final MonthDayPickerDialog picker;
	
	MonthDayTwoSelectListener(MonthDayPickerDialog control)
	{
		super();
		this.picker = control;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		picker.selectedDay2 = (String)picker.daySpinner2.getItemAtPosition(position);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
