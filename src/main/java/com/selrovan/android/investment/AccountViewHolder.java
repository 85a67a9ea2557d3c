/*
 * Caches the title TextView of one account row, so FundAccountAdapter can refill a recycled row
 * without looking the view up again.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class AccountViewHolder
{

    final FundAccountAdapter owner;
    TextView titleView;

    public AccountViewHolder(FundAccountAdapter adapter, TextView textview)
    {
        owner = adapter;
        titleView = textview;
    }

}
