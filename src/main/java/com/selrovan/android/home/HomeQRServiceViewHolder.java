/*
 * Keeps a QR service row's subject text view so recycled rows can be refilled directly.
 */
package com.selrovan.android.home;

import android.widget.TextView;

class HomeQRServiceViewHolder {
	final HomeQRServiceAdapter adapter;

    TextView subjectView;

    public HomeQRServiceViewHolder(final HomeQRServiceAdapter adapter, final TextView subjectView) {

    	this.adapter = adapter;

        this.subjectView = subjectView;
    }
}
