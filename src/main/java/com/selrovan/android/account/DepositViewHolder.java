/*
 * Caches the date, amount, balance and memo TextViews of one transaction row, which
 * DepositListAdapter stores as the row tag.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class DepositViewHolder {
    final DepositListAdapter adapter;
    TextView date;
    TextView amount;
    TextView balance;
    TextView memo;

    public DepositViewHolder(DepositListAdapter adapter, TextView date, TextView amount,
            TextView balance, TextView memo) {
        this.adapter = adapter;
        this.date = date;
        this.amount = amount;
        this.balance = balance;
        this.memo = memo;
    }
}
