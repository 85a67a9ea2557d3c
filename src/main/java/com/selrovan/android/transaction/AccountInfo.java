/*
 * Holds one out-account, in-account and currency combination as plain strings for its screen;
 * because every field starts as "", an entry that is never filled compares and prints as empty
 * instead of throwing on null.
 */
package com.selrovan.android.transaction;

/**
 * One out account, in account and currency combination of W_Transaction_FRXTransfer_FTF. Every
 * field starts as an empty string.
 */
class AccountInfo {
	final W_Transaction_FRXTransfer_FTF owner;
	public String accountNo;
	public String counterAccountNo;
	public String bankId;
	public String bankName;
	public String currencyCode;
	public String currencyName;
	public String currencyId;
	/**
	 * Rates are kept as strings as received; nothing here parses them, so an unfilled rate is "".
	 */
	public String sellRate;
	public String buyRate;

	AccountInfo(W_Transaction_FRXTransfer_FTF owner) {
		this.owner = owner;
		this.accountNo = "";
		this.counterAccountNo = "";
		this.bankId = "";
		this.bankName = "";
		this.currencyCode = "";
		this.currencyName = "";
		this.currencyId = "";
		this.sellRate = "";
		this.buyRate = "";
	}
}
