/*
 * Caches the date, code and name text views of one pay log row, so getItemView skips repeated
 * findViewById lookups.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class LoanPaylogViewHolder
{
	final LoanPaylogAdapter owner;
	TextView dateView;
	TextView codeView;
	TextView nameView;

	public LoanPaylogViewHolder(LoanPaylogAdapter owner, TextView date, TextView code, TextView name)
	{
		this.owner = owner; 
		this.dateView = date;
		this.codeView = code;
		this.nameView = name;
	}
}
