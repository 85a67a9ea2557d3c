/*
 * Holds the four views of one fund row: id, currency, name and purchase button. FundListAdapter4
 * looks them up once per inflated view and finds them again through the view's tag.
 */
package com.selrovan.android.investment;

import android.widget.Button;
import android.widget.TextView;

//-------------------//
// FundViewHolder2 //
//-------------------//
class FundViewHolder2
{
	final FundListAdapter4 adapter;
    TextView idView;
    TextView currencyView;
    TextView fundNameView;
    Button purchaseButton;
    
    public FundViewHolder2(FundListAdapter4 control, TextView idView, TextView currencyView, TextView fundNameView, Button purchaseButton)
    {
    	this.adapter = control;
        this.idView = idView;
        this.currencyView = currencyView;
        this.fundNameView = fundNameView;
        this.purchaseButton = purchaseButton;
    }
}
