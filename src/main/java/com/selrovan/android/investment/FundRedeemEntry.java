/*
 * Holds one redemption account row. Each text field starts as an empty string, so comparisons on a
 * fresh row never meet null.
 */
package com.selrovan.android.investment;

class FundRedeemEntry {
    final W_Transaction_Fund_Redeem redeem;
    public String amount;
    public String code;
    public String currency;
    public String name;
    public String type;

    FundRedeemEntry(W_Transaction_Fund_Redeem w_Transaction_Fund_Redeem) {
        this.redeem = w_Transaction_Fund_Redeem;
        this.code = "";
        this.name = "";
        this.type = "";
        this.currency = "";
        this.amount = "";
    }
}
