/*
 * Caches a row's title TextView in the view's tag, so CurrencyListAdapter2 skips findViewById on
 * recycled rows.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class CurrencyViewHolder2{
		
	 	final CurrencyListAdapter2 adapter;
	    public CurrencyViewHolder2(CurrencyListAdapter2 adapter, TextView label)
	    {
	    	this.adapter = adapter;
	    	this.label = label;
	    	
	    }
	    TextView label;
	    
}
