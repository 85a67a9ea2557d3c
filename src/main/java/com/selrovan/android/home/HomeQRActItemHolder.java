/*
 * Holds the title text view of one row for a HomeQRAdapter list, along with that adapter.
 */
package com.selrovan.android.home;

import android.widget.TextView;

class HomeQRActItemHolder {
	final HomeQRAdapter adapter;

    TextView titleView;

    public HomeQRActItemHolder(final HomeQRAdapter adapter, final TextView titleView) {

    	this.adapter = adapter;

        this.titleView = titleView;
    }
}
