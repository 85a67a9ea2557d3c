/*
 * Holds one account row's strings, shown by AccountListAdapter and read on tap, where typeCode
 * "010" selects the time-deposit path.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

class AccountItem extends ListItem {
    final K_Account_Deposit_Summary summary;
    public String accountId;
    public String typeName;
    public String currency;
    public String balance;
    public String typeCode;

    AccountItem(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

}
