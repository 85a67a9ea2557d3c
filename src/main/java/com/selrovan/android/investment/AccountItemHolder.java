/*
 * View holder that AccountListAdapter stores as a row's tag, so recycled rows reuse the title
 * TextView already looked up.
 */
package com.selrovan.android.investment;

import android.widget.TextView;

class AccountItemHolder
{

    final AccountListAdapter adapter;
    TextView titleView;

    public AccountItemHolder(AccountListAdapter adapteradapter, TextView txttitle)
    {
        super();
        adapter = adapteradapter;
        titleView = txttitle;
    }
}
