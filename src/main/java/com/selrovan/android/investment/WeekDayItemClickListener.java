/*
 * Listens for row clicks in the week-day list. The handler is empty, so choosing a day is left to
 * each row's toggle.
 */
package com.selrovan.android.investment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 每週自選日清單點擊事件
 *
 */
class WeekDayItemClickListener implements AdapterView.OnItemClickListener {
	
	WeekDayChooserDialog owner;
	
	//建構子
	WeekDayItemClickListener(WeekDayChooserDialog owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
}
