/*
 * View cache for one fund holding row. It is typed on BaseAdapter, so any list adapter can create
 * it and tag a row with it. It holds the six text views plus the row's button.
 */
package com.selrovan.android.investment;

import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of one fund holding row, stored as the row's tag.
 */
class FundItemViewHolder {
	final BaseAdapter adapter;
	TextView purchaseNoText;
	TextView fundNameText;
	TextView roiText;
	TextView currencyText;
	TextView investAmountText;
	TextView currentValueText;
	/**
	 * Only stored; no listener is attached in this class.
	 */
	Button button;

	public FundItemViewHolder(BaseAdapter adapter, TextView purchaseNoText, TextView fundNameText, TextView roiText,
			TextView currencyText, TextView investAmountText, TextView currentValueText, Button button) {
		this.adapter = adapter;
		this.purchaseNoText = purchaseNoText;
		this.fundNameText = fundNameText;
		this.roiText = roiText;
		this.currencyText = currencyText;
		this.investAmountText = investAmountText;
		this.currentValueText = currentValueText;
		this.button = button;
	}
}
