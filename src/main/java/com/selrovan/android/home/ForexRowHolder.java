/*
 * Row state for ForexListAdapter. It keeps a currency's code, name and rates beside the views that
 * show them, and it wires the calculator view to a ForexRowClickListener bound to this holder.
 */
package com.selrovan.android.home;

import android.widget.TextView;

/**
 * Holds one rate row's views and values; the row's 試算 text opens the calculator for that
 * currency through ForexRowClickListener.
 */
class ForexRowHolder {
	final ForexListAdapter adapter;
	String code;
	String name;
	String buyRate;
	String sellRate;
	TextView ccyNameView;
	TextView buyRateView;
	TextView sellRateView;

	ForexRowHolder(ForexListAdapter adapter, String code, String name, String buyRate, String sellRate,
			TextView ccyNameView, TextView buyRateView, TextView sellRateView, TextView calcView) {
		this.adapter = adapter;
		this.code = code;
		this.name = name;
		this.buyRate = buyRate;
		this.sellRate = sellRate;
		this.ccyNameView = ccyNameView;
		this.buyRateView = buyRateView;
		this.sellRateView = sellRateView;
		// This listener is attached once, at construction, so the calc view keeps the same
		// listener bound to this holder for the holder's life.
		calcView.setOnClickListener(new ForexRowClickListener(this));
	}
}
