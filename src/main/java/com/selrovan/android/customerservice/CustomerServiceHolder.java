/*
 * Holds the single title view of a customer service menu row, with a fixed reference to its
 * adapter.
 */
package com.selrovan.android.customerservice;

import android.widget.TextView;

/**
 * Caches the menu row's title view so a recycled row skips findViewById.
 */
class CustomerServiceHolder {
	final CustomerServiceAdapter adapter;
	TextView titleView;

	public CustomerServiceHolder(CustomerServiceAdapter adapter, TextView titleView) {
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
