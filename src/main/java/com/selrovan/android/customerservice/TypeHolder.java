/*
 * View cache for one ATM menu row; TypeAdapter.getView creates it and stores it as the row's tag.
 */
package com.selrovan.android.customerservice;

import android.widget.TextView;

/**
 * Caches the ATM menu row's title view so a recycled row skips findViewById.
 */
class TypeHolder {
	final TypeAdapter adapter;
	TextView titleView;

	public TypeHolder(TypeAdapter adapter, TextView titleView) {
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
