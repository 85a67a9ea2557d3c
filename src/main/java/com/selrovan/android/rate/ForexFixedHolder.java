/*
 * View holder that caches the three text views of one row in the forex fixed-rate list, so that
 * ForexFixedListAdapter can refill a recycled row without new lookups. The adapter keeps it in the
 * row view's tag.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class ForexFixedHolder {
	final ForexFixedListAdapter adapter;
	TextView periodView;
    TextView fixedRateView;
    TextView flexibleRateView;
    
    public ForexFixedHolder(ForexFixedListAdapter adapter,
                         TextView period,
                         TextView fixedRate,
                         TextView flexibleRate) {
    	this.adapter= adapter;
        this.periodView = period;
        this.fixedRateView = fixedRate;
        this.flexibleRateView = flexibleRate;
    }
}
