/*
 * Holds a booked row's date, number, pay-date and amount views and its cancel button, filled once
 * by the constructor so refilling the row needs no further view lookups.
 */
package com.selrovan.android.transaction;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of one BookedAdapter row.
 */
class BookedRowHolder {
	/**
	 * The adapter that built the row; the holder never calls it.
	 */
	final BookedAdapter adapter;
	TextView trnsDateView;
	TextView inactNoView;
	TextView payDateView;
	TextView amountView;
	Button cancelButton;

	public BookedRowHolder(BookedAdapter adapter, TextView trnsDateView, TextView inactNoView,
			TextView payDateView, TextView amountView, Button cancelButton) {
		this.adapter = adapter;
		this.trnsDateView = trnsDateView;
		this.inactNoView = inactNoView;
		this.payDateView = payDateView;
		this.amountView = amountView;
		this.cancelButton = cancelButton;
	}
}
