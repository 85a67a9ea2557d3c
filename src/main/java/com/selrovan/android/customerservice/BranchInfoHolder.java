/*
 * Keeps the four text views of one branch info row, looked up once when the row is inflated and
 * reused each time the row is recycled.
 */
package com.selrovan.android.customerservice;

import android.widget.TextView;

class BranchInfoHolder {
	final BranchInfoAdapter adapter;
	TextView titleView;
	TextView addressView;
	TextView hoursView;
	TextView memoView;

	public BranchInfoHolder(BranchInfoAdapter adapter, TextView titleView, TextView addressView, TextView hoursView, TextView memoView) {
		this.adapter = adapter;
		this.titleView = titleView;
		this.addressView = addressView;
		this.hoursView = hoursView;	
		this.memoView = memoView;	
	}
}
