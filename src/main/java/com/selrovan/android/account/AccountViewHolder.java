/*
 * Caches a row's four TextViews, stored as the view tag, so AccountListAdapter runs findViewById
 * only once per row view.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class AccountViewHolder {
    final AccountListAdapter adapter;
    TextView accountId;
    TextView typeName;
    TextView currency;
    TextView balance;

    public AccountViewHolder(AccountListAdapter adapter, TextView accountId, TextView typeName,
            TextView currency, TextView balance) {
        this.adapter = adapter;
        this.accountId = accountId;
        this.typeName = typeName;
        this.currency = currency;
        this.balance = balance;
    }
}
