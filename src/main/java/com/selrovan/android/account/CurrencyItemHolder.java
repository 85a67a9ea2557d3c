/*
 * Holds a currency row's title TextView, stored as a view tag so FrxTransferCurrencyAdapter skips
 * repeated findViewById lookups.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class CurrencyItemHolder {
	TextView titleView;

	final FrxTransferCurrencyAdapter adapter;

	public CurrencyItemHolder(FrxTransferCurrencyAdapter currencyitemholder,
                              TextView tvItemTitle) {
		adapter = currencyitemholder;
		titleView = tvItemTitle;
	}
}
