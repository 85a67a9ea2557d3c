/*
 * Holds one transaction row's strings for DepositListAdapter, which compares sign with "+", so
 * sign must not be null.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

class DepositItem extends ListItem {
    final K_Account_Deposit_Summary summary;
    public String date;
    public String sign;
    public String amount;
    public String balance;
    public String memo;

    DepositItem(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

}
