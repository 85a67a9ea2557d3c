/*
 * Holds a deposit row's number, end date, rate and balance views and its cancel button, filled
 * once by the constructor so a refill needs no new lookups.
 */
package com.selrovan.android.transaction;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of one CtQueryAdapter2 row.
 */
class CtViewHolder {
	/**
	 * The adapter that built the row; the holder never calls it.
	 */
	final CtQueryAdapter2 adapter;
	TextView ctNoView;
	TextView ctEDateView;
	TextView ctOirtView;
	TextView ctBalView;
	Button cancelButton;

	public CtViewHolder(CtQueryAdapter2 adapter, TextView ctNoView, TextView ctEDateView,
			TextView ctOirtView, TextView ctBalView, Button cancelButton) {
		this.adapter = adapter;
		this.ctNoView = ctNoView;
		this.ctEDateView = ctEDateView;
		this.ctOirtView = ctOirtView;
		this.ctBalView = ctBalView;
		this.cancelButton = cancelButton;
	}
}
