/*
 * Holds one trust account id for the account picker; the id starts as an empty string.
 */
package com.selrovan.android.investment;

class FundItem
{
    public String acctId;
    final W_Transaction_Fund_Convert_FundList owner;

    FundItem(W_Transaction_Fund_Convert_FundList fundlist)
    {
        super();
        owner = fundlist;
        acctId = "";
    }
}
