/*
 * Holds the row title view that FixedDepositAccountAdapter caches in each row's tag, so recycled
 * rows skip repeated view lookups.
 */
package com.selrovan.android.transaction;

import android.widget.TextView;

class AccountViewHolder2 {
    final FixedDepositAccountAdapter adapter;
    TextView titleView;

    public AccountViewHolder2(FixedDepositAccountAdapter adapter, TextView titleView) {
        this.adapter = adapter;
        this.titleView = titleView;
    }
}
