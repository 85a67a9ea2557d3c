/*
 * Holds the six TextViews of one holding row, so a recycled row can be refilled from an MfHolding
 * without another findViewById. The constructor's argument order fixes which view each field gets.
 */
package com.selrovan.android.account;

import android.widget.TextView;

/**
 * Caches the six text views of one holding row, kept in the row view's tag.
 */
class  MfHoldingViewHolder {
    TextView purchaseNoText;
    TextView fundNameText;
    TextView currentValueText;
    TextView roiText;
    TextView investedAmountText;
    TextView currencyText;
    /**
     * The adapter that created this holder; it is fixed, while the view fields can change.
     */
    final MfHoldingAdapter adapter;
    
    public MfHoldingViewHolder(MfHoldingAdapter _adapter, TextView _purchaseNoText, TextView _fundNameText, TextView _currentValueText, TextView _roiText, TextView _investedAmountText, TextView _currencyText){
    	adapter = _adapter;
    	
    	purchaseNoText = _purchaseNoText;
    	fundNameText = _fundNameText;
    	currentValueText = _currentValueText;
    	roiText = _roiText;
    	investedAmountText = _investedAmountText;
    	currencyText = _currencyText;
    }
}
