/*
 * Caches the text view that shows a company row's "id/name" label, so CompanyListAdapter3 can
 * refill a reused row.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class CompanyViewHolder {
	
	CompanyListAdapter3 owner;
	
	//屬性
	TextView nameView;

	//建構子
    public CompanyViewHolder(CompanyListAdapter3 owner, TextView cpName) {
        super();
        this.owner = owner;
        this.nameView = cpName;
    }
}
