/*
 * Caches the amount-range and rate text views of one rate row, plus the adapter that created it,
 * so rebinding skips the view lookups.
 */
package com.selrovan.android.rate;

import android.widget.TextView;

class FeintRateViewHolder 
{
	TextView moneyUpDown;
	TextView rate;
	final FeintRateListAdapter adapter;
	
    public FeintRateViewHolder(FeintRateListAdapter feintRateListAdapter, TextView LblUpperJustifiedDetail, TextView LblGuarantee) 
    {        
    	this.adapter = feintRateListAdapter;
    	this.moneyUpDown = LblUpperJustifiedDetail;
        this.rate = LblGuarantee;        
    }
}
