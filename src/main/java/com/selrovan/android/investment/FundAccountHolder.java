/*
 * View cache for one FundListAdapter5 row. The adapter creates it with the row's nine views and
 * stores it as the tag, so a recycled row reuses these references instead of repeating
 * findViewById.
 */
package com.selrovan.android.investment;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches the views of one regular-purchase row of FundListAdapter5, stored as the row's tag.
 */
class FundAccountHolder {
	final FundListAdapter5 adapter;
	TextView purchaseNo;
	TextView fundName;
	TextView estimatedRoi;
	TextView investCurrency;
	TextView investAmount;
	TextView estimatedValue;
	TextView statusText;
	TextView chargeModeText;
	/**
	 * Only stored; unlike the home-screen holders, this class sets no listener on the button.
	 */
	Button fixedChgButton;

	public FundAccountHolder(FundListAdapter5 adapter, TextView purchaseNo, TextView fundName, TextView estimatedRoi,
			TextView investCurrency, TextView investAmount, TextView estimatedValue, TextView statusText,
			TextView chargeModeText, Button fixedChgButton) {
		this.adapter = adapter;
		this.purchaseNo = purchaseNo;
		this.fundName = fundName;
		this.estimatedRoi = estimatedRoi;
		this.investCurrency = investCurrency;
		this.investAmount = investAmount;
		this.estimatedValue = estimatedValue;
		this.statusText = statusText;
		this.chargeModeText = chargeModeText;
		this.fixedChgButton = fixedChgButton;
	}
}
