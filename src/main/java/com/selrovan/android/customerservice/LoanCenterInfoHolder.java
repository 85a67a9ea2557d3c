/*
 * Keeps one loan center row's four text views, found by id once when the row is inflated and
 * reused whenever the list recycles that row.
 */
package com.selrovan.android.customerservice;

import android.widget.TextView;

class LoanCenterInfoHolder {
	final LoanCenterInfoAdapter adapter;
	TextView nameView;
	TextView addressView;
	TextView hoursView;
	TextView memoView;

	public LoanCenterInfoHolder(LoanCenterInfoAdapter adapter, TextView nameView, TextView addressView, TextView hoursView, TextView memoView) {
		this.adapter = adapter;
		this.nameView = nameView;
		this.addressView = addressView;
		this.hoursView = hoursView;	
		this.memoView = memoView;	
	}
}
