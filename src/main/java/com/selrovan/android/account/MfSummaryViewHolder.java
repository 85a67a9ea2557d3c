/*
 * Holds the six TextViews of one MfSummaryAdapter row, including a second currency view. The
 * holder is created once per inflated row and reused when the row is recycled.
 */
package com.selrovan.android.account;

import android.widget.TextView;

/**
 * Caches the six text views of one fund row, kept in the row view's tag.
 */
class  MfSummaryViewHolder {
    TextView purchaseNoText;
    TextView fundNameText;
    TextView currentValueText;
    TextView investedAmountText;
    TextView currencyText;
    TextView currencySecondText;
    /**
     * Fixed reference to the adapter that made the holder.
     */
    final MfSummaryAdapter adapter;
    
    public MfSummaryViewHolder(MfSummaryAdapter _adapter, TextView _purchaseNoText, TextView _fundNameText, TextView _currentValueText, TextView _investedAmountText, TextView _currencyText, TextView _currencySecondText){
    	adapter = _adapter;
    	
    	purchaseNoText = _purchaseNoText;
    	fundNameText = _fundNameText;
    	currentValueText = _currentValueText;
    	investedAmountText = _investedAmountText;
    	currencyText = _currencyText;
    	currencySecondText = _currencySecondText;
    }
}
