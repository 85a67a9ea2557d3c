/*
 * Keeps a row's title TextView so OutAccountAdapter can refill recycled rows without another
 * lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class OutAccountViewHolder{
		
	 	final OutAccountAdapter owner;
	    public OutAccountViewHolder(OutAccountAdapter owner, TextView label)
	    {
	    	this.owner = owner;
	    	this.label = label;
	    	
	    }
	    TextView label;
	    
}
