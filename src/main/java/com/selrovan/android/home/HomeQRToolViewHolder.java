/*
 * Keeps a QR tool row's title view so the adapter can set its text and icons on reuse.
 */
package com.selrovan.android.home;

import android.widget.TextView;

class HomeQRToolViewHolder {
	final HomeQRToolAdapter adapter;

    TextView titleView;

    public HomeQRToolViewHolder(final HomeQRToolAdapter adapter, final TextView titleView) {

    	this.adapter = adapter;

        this.titleView = titleView;
    }
}
