/*
 * Copies the string picked in MonthDayChooserDialog's first spinner into dayOneValue, which
 * MonthDayConfirmListener2 reads on confirm. Clearing the selection leaves the last value in
 * place.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 第一個下拉式清單選取事件
 *
 */
class DayOneSelectedListener implements AdapterView.OnItemSelectedListener {
	
	MonthDayChooserDialog owner;
	
	//建構子
	DayOneSelectedListener(MonthDayChooserDialog owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		this.owner.dayOneValue = (String)this.owner.dayOneSpinner.getItemAtPosition(position);
	}

	public void onNothingSelected(AdapterView<?> parent) {}
	
}
