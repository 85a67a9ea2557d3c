/*
 * Holds one row's subject and time TextViews, plus the adapter that built it, so a recycled row
 * can be refilled without looking up its views.
 */
package com.selrovan.android.creditcard.offers;

import android.widget.TextView;

class OffersViewHolder2 {
    TextView subjectView;
    TextView timeView;
    
    final OffersListAdapter adapter;
    
    public OffersViewHolder2(OffersListAdapter adapter, TextView subjectView, TextView timeView){
    	this.adapter = adapter;
    	this.subjectView = subjectView;
    	this.timeView = timeView;
    }    
}
