/*
 * View holder that caches the period, fixed-rate and flexible-rate text views of one row, so that
 * FixedRateListAdapter can refill a recycled row without new lookups. The adapter stores it in the
 * row view's tag.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class FixedRateHolder {
	final FixedRateListAdapter adapter;
	TextView periodView;
    TextView fixedRateView;
    TextView flexibleRateView;
    
    public FixedRateHolder(FixedRateListAdapter adapter,
                         TextView period,
                         TextView fixedRate,
                         TextView flexibleRate) {
    	this.adapter= adapter;
        this.periodView = period;
        this.fixedRateView = fixedRate;
        this.flexibleRateView = flexibleRate;
    }
}
