/*
 * Caches a Tab4 list row's title text view for reuse.
 */
package com.selrovan.android;

import android.widget.TextView;

class TextItemHolder{
	final Tab4 tab;
	TextView titleView;
	
	public TextItemHolder(Tab4 tab, TextView titleView){
		this.tab = tab;
		this.titleView = titleView;
	}
}
