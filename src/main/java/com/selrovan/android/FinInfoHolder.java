/*
 * Caches a list row's title view so recycled rows skip findViewById.
 */
package com.selrovan.android;

import android.widget.TextView;

class FinInfoHolder{
	final Tab3 tab;
	TextView titleView;
	
	public FinInfoHolder(Tab3 tab, TextView titleView){
		this.tab = tab;
		this.titleView = titleView;
	}
}
