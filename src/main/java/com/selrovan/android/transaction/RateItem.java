/*
 * Holds one transfer combination and its rates as strings for its screen; starting every field as
 * "" makes an unfilled item read as empty rather than null.
 */
package com.selrovan.android.transaction;

/**
 * One out account, in account and currency combination of W_Transaction_FRXTransfer_FTN, with
 * its rates. Every field starts as an empty string.
 */
class RateItem {
	final W_Transaction_FRXTransfer_FTN screen;
	public String outAccount;
	public String inAccount;
	public String bankId;
	public String bankName;
	public String ccyCode;
	public String ccyName;
	public String ccyId;
	/**
	 * Rates stay strings; nothing here parses them, so an unfilled rate is "".
	 */
	public String sellRate;
	public String buyRate;

	RateItem(W_Transaction_FRXTransfer_FTN screen) {
		this.screen = screen;
		this.outAccount = "";
		this.inAccount = "";
		this.bankId = "";
		this.bankName = "";
		this.ccyCode = "";
		this.ccyName = "";
		this.ccyId = "";
		this.sellRate = "";
		this.buyRate = "";
	}
}
