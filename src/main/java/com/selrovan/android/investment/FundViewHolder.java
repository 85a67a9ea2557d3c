/*
 * Keeps the id, currency and name text views and the purchase button of one company fund row, so
 * CompanyFundConvertAdapter can rebind a recycled row without searching its views again.
 */
package com.selrovan.android.investment;

import android.widget.Button;
import android.widget.TextView;

class FundViewHolder
{
    final CompanyFundConvertAdapter owner;
    TextView fundIdView, currencyView, fundNameView;
    Button   purchaseButton;

    public FundViewHolder(CompanyFundConvertAdapter adapter, TextView fundIdView, TextView currencyView, TextView fundNameView, Button purchaseButton)
    {
        this.fundIdView = fundIdView;
        this.currencyView = currencyView;
        this.fundNameView = fundNameView;
        this.purchaseButton = purchaseButton;
        owner = adapter;
    }
}
