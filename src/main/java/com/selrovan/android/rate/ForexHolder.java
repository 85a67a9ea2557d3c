/*
 * View holder that caches the code and rate text views of one forex list row, kept by
 * ForexListAdapter in the row view's tag.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class ForexHolder {
	final ForexListAdapter adapter;
	TextView codeView;
    TextView rateView;
    
    public ForexHolder(ForexListAdapter adapter,
                         TextView code,
                         TextView rate) {
    	this.adapter= adapter;
        this.codeView = code;
        this.rateView = rate;
    }
}
