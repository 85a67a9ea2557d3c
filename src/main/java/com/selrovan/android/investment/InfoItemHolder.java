/*
 * Keeps one text view together with a reference to the redeem account adapter. It has no behavior
 * of its own.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class InfoItemHolder {

    final RedeemAcctAdapter adapter;
    TextView label;

    public InfoItemHolder(RedeemAcctAdapter redeemAcctAdapter,
		TextView tv) {
		this.adapter = redeemAcctAdapter;
		this.label = tv;
	}

}
