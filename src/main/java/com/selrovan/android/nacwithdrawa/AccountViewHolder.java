/*
 * Holder for one row of the withdrawal-account list; TransactionAccountAdapter stores it as the
 * row view's tag so recycled rows skip the lookup.
 */
package com.selrovan.android.nacwithdrawa;

import android.widget.TextView;

class AccountViewHolder {
	final TransactionAccountAdapter adapter;
	public AccountViewHolder(TransactionAccountAdapter adapter, TextView textTitle) {
		this.adapter = adapter;
		this.textView = textTitle; }    
	    
	TextView textView;
}
