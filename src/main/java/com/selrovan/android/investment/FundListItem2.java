/*
 * One trust-account entry for the picker; text starts empty rather than null.
 */
package com.selrovan.android.investment;

class FundListItem2 {
    final W_Transaction_Fund_Redeem_FundList fundList;
    public String text;

    FundListItem2(W_Transaction_Fund_Redeem_FundList fundList) {
        this.fundList = fundList;
        this.text = "";
    }
}
