/*
 * Holds one time deposit contract as plain string fields. The fields are filled from outside and
 * read when the row is drawn. The summary reference ties the row to the screen that built it.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

/**
 * One time deposit contract row. The list shows number, due date, currency and balance; the
 * detail page shows the rest.
 */
class ContractItem extends ListItem {
    /**
     * Back-reference to the summary screen that built this row. It is fixed at construction,
     * unlike the mutable string fields.
     */
    final K_Account_Deposit_Summary summary;
    public String contractNo;
    public String contractDate;
    public String balance;
    public String interestRateId;
    public String interestRate;
    public String ciDate;
    public String rxCount;
    public String axCount;
    public String mortgage;
    public String currency;
    public String acctTyp;
    public String trfAcctId;
    public String ctPrdCd;

    ContractItem(K_Account_Deposit_Summary summary) {
        this.summary = summary;
    }

}
