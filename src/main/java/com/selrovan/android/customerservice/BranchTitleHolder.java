/*
 * Caches the row's title view so recycled rows skip the lookup by id.
 */
package com.selrovan.android.customerservice;

import android.widget.TextView;

class BranchTitleHolder {
	final BranchTitleAdapter adapter;
	TextView titleView;

	public BranchTitleHolder(BranchTitleAdapter adapter, TextView titleView) {
		this.adapter = adapter;
		this.titleView = titleView;
	}
}
