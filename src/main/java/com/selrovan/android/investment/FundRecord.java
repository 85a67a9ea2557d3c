/*
 * Record for one deduction-account entry; every text field starts empty rather than null, so calls
 * such as currency.equals on a fresh instance do not throw.
 */
package com.selrovan.android.investment;

class FundRecord
{
	final W_Transaction_Fund_Fixed owner;
	public String currency;
	public String code;
	public String name;
	public String category;
	public String description;

	FundRecord(W_Transaction_Fund_Fixed owner) {
		this.owner = owner;
		currency = "";
		code = "";
		name = "";
		category = "";
		description = "";
	}
}
