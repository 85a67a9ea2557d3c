/*
 * View holder for one loan list row: typeView gets the view passed as date, which is the DTYPE
 * view, and rateView gets the RATE view.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class LoanHolder {
	final LoanListAdapter adapter;
	TextView typeView;
    TextView rateView;
    
    public LoanHolder(LoanListAdapter adapter,
                         TextView date,
                         TextView rate) {
    	this.adapter= adapter;
        this.typeView = date;
        this.rateView = rate;
    }
}
