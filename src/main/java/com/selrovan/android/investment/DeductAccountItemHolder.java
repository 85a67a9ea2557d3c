/*
 * Holds the title TextView of one deduct-account row; DeductAccountListAdapter keeps it in the
 * row's tag so recycled rows skip findViewById.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class DeductAccountItemHolder
{

    final DeductAccountListAdapter adapter;
    TextView titleView;

    public DeductAccountItemHolder(DeductAccountListAdapter deductaccountlistadapter, TextView txttitle)
    {
        super();
        adapter = deductaccountlistadapter;
        titleView = txttitle;
    }
}
