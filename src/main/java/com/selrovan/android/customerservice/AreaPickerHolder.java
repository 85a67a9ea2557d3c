/*
 * Caches the row's title view so recycled rows skip the lookup by id.
 */
package com.selrovan.android.customerservice;

import android.widget.TextView;

class AreaPickerHolder {
	final AreaPickerAdapter adapter;
	TextView titleView;

	public AreaPickerHolder(AreaPickerAdapter adapter, TextView titleView) {
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
