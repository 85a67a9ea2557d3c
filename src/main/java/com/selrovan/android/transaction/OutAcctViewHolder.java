/*
 * Caches a row's title TextView in the row tag so getView can skip findViewById.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class OutAcctViewHolder{
	TextView  title;
	final OutAcctAdapter2 owner;
	public OutAcctViewHolder(OutAcctAdapter2 owner,TextView title){
		this.owner  = owner;
        this.title  = title;
    }
}
