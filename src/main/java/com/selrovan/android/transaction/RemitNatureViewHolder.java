/*
 * Keeps a row's title TextView so RemitNatureAdapter can refill recycled rows without another
 * lookup.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class RemitNatureViewHolder{
		
	 	final RemitNatureAdapter owner;
	    public RemitNatureViewHolder(RemitNatureAdapter owner, TextView label)
	    {
	    	this.owner = owner;
	    	this.label = label;
	    	
	    }
	    TextView label;
	    
}
