/*
 * Writes a toggle's new state into the WeekDayItem stored as the toggle's tag, so the item list,
 * not the view, records which week days are chosen.
 */
package com.selrovan.android.investment;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

class WeekDayCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	WeekDayAdapter owner;
	
	//建構子
	WeekDayCheckListener(WeekDayAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		WeekDayItem item = (WeekDayItem) ((ToggleButton) buttonView).getTag();
		item.checked = isChecked;
	}
}
