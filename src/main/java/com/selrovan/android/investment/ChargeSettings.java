/*
 * Holds a currency code and name, an account id, an account type and an isTwd value for the charge
 * activity, each starting as an empty string rather than null.
 */
package com.selrovan.android.investment;

class ChargeSettings
{
	final W_Transaction_Fund_FixedChg activity;

    public String currencyCode;
	public String currencyName;
	public String acctId;
	public String isTwd;
	public String acctType;

	ChargeSettings (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
        currencyCode = "";
        currencyName = "";
        acctId = "";
        isTwd = "";
        acctType = "";
	}
}
