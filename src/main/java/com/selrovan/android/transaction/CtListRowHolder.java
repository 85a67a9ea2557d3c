/*
 * Holds a deposit row's number, end date, currency and balance views and its cancel button, filled
 * once by the constructor so refilling a row needs no new lookups.
 */
package com.selrovan.android.transaction;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of one CtQueryAdapter row.
 */
class CtListRowHolder {
	/**
	 * The adapter that built the row; the holder never calls it.
	 */
	final CtQueryAdapter adapter;
	TextView ctNoView;
	TextView ctEDateView;
	TextView ccyCdView;
	TextView ctBalXView;
	Button cancelButton;

	public CtListRowHolder(CtQueryAdapter adapter, TextView ctNoView, TextView ctEDateView,
			TextView ccyCdView, TextView ctBalXView, Button cancelButton) {
		this.adapter = adapter;
		this.ctNoView = ctNoView;
		this.ctEDateView = ctEDateView;
		this.ccyCdView = ccyCdView;
		this.ctBalXView = ctBalXView;
		this.cancelButton = cancelButton;
	}
}
