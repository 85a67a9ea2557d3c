package com.selrovan.android.investment;

/**
 * Fields start as empty strings rather than null.
 */
class ChargeSettings
{
	final W_Transaction_Fund_FixedChg activity;

    public String fundName;
	public String fundCode;
	public String currency;
	public String riskLevel;
	public String chargeDate;

	ChargeSettings (W_Transaction_Fund_FixedChg activity) {
        this.activity = activity;
        fundName = "";
        fundCode = "";
        currency = "";
        riskLevel = "";
        chargeDate = "";
	}
}
