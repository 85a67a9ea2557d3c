/*
 * Keeps a week-day row's title view and toggle, so WeekDayAdapter can refill a reused row without
 * looking them up again.
 */
package com.selrovan.android.investment;

import android.widget.TextView;
import android.widget.ToggleButton;

class WeekDayHolder {
	WeekDayAdapter owner;
	TextView titleView;
	ToggleButton checkBox;
    
    public WeekDayHolder(WeekDayAdapter owner, TextView title, ToggleButton checkbox) {
    	this.owner = owner;
        this.titleView = title;
        this.checkBox = checkbox;
    }
}
