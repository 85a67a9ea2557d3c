/*
 * Keeps the name label of one company row so getItemView can reuse it.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class CompanyListHolder {
	final CompanyListAdapter owner;
	TextView label;
	public CompanyListHolder(CompanyListAdapter argO, TextView v) {
		owner = argO;
		label = v;
	}
}
