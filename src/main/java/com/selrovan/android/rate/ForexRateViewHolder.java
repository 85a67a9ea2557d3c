package com.selrovan.android.rate;

import android.widget.TextView;

/**
 * Caches the name, buy-rate and sell-rate views of one forex row, plus its adapter, so rebinding
 * skips repeated view lookups.
 */
public class ForexRateViewHolder 
{
	TextView ccyName;
	TextView buyRate;
	TextView sellRate;	
	
	final ForexRateListAdapter adapter;
	
    public ForexRateViewHolder(ForexRateListAdapter adapter, TextView ccyName, TextView buyRate, TextView sellRate) 
    {        
    	this.adapter = adapter;
    	this.ccyName = ccyName;
        this.buyRate = buyRate;
        this.sellRate = sellRate;
    }
}
