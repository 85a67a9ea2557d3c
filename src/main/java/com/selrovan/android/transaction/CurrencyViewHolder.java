/*
 * Holds a row's title TextView so that CurrencyListAdapter.getView can reuse it from a recycled
 * view's tag.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class CurrencyViewHolder {
    final CurrencyListAdapter adapter;
    TextView label;

    public CurrencyViewHolder(CurrencyListAdapter currencylistadapter, TextView textview)
    {
        adapter = currencylistadapter;
        label = textview;
    }
}
