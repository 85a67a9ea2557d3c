/*
 * Caches the company-name TextView of one row; FundCompanyListAdapter stores it as the row view's
 * tag, so the lookup happens once per view.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

//------------------//
// FundCompanyViewHolder //
//------------------//
class FundCompanyViewHolder
{
	final FundCompanyListAdapter adapter;
    TextView nameView;

    public FundCompanyViewHolder(FundCompanyListAdapter control, TextView nameView)
    {
    	this.adapter = control;
        this.nameView = nameView;
    }
}
