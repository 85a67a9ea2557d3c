/*
 * Keeps a QR activity row's subject and time text views so a recycled row can be refilled without
 * looking them up again.
 */
package com.selrovan.android.home;

import android.widget.TextView;

class HomeQRActViewHolder {
	final HomeQRActAdapter adapter;

    TextView subjectView, timeView;

    public HomeQRActViewHolder(final HomeQRActAdapter adapter, final TextView subjectView,final TextView timeView) {

    	this.adapter = adapter;

        this.subjectView = subjectView;
        
        this.timeView = timeView;
    }
}
