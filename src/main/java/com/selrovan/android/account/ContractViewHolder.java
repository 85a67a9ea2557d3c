/*
 * Holds the four TextViews of one contract row so ContractListAdapter can rebind a recycled row
 * without repeating findViewById lookups.
 */
package com.selrovan.android.account;

import android.widget.TextView;

class ContractViewHolder {
    final ContractListAdapter adapter;
    TextView contractNo;
    TextView contractDate;
    TextView currency;
    TextView balance;

    public ContractViewHolder(ContractListAdapter adapter, TextView contractNo,
            TextView contractDate, TextView currency, TextView balance) {
        this.adapter = adapter;
        this.contractNo = contractNo;
        this.contractDate = contractDate;
        this.currency = currency;
        this.balance = balance;
    }
}
