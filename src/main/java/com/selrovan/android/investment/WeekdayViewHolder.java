/*
 * Caches a weekday row's title text and toggle; WeekdayListAdapter stores it as the row view's
 * tag, so recycled rows skip the view lookups.
 */
package com.selrovan.android.investment;

import android.widget.TextView;
import android.widget.ToggleButton;

class WeekdayViewHolder
{
	final WeekdayListAdapter adapter;
    TextView titleView;
    ToggleButton checkBox;
    
    public WeekdayViewHolder(WeekdayListAdapter control, TextView labelView, ToggleButton checkView)
    {
    	this.adapter = control;
        this.titleView = labelView;
        this.checkBox = checkView;
    }
}
