/*
 * Holds one account's fields as plain strings for its owning screen, which reads and writes them
 * directly; starting each as "" means an unfilled field reads as empty rather than null.
 */
package com.selrovan.android.transaction;

/**
 * One NTD out account of W_Transaction_FRXTransfer_NTF. Every field starts as an empty string.
 */
class AccountEntry {
	/**
	 * The screen this entry was built for; the class itself never reads it.
	 */
	final W_Transaction_FRXTransfer_NTF owner;
	public String accountNo;
	public String bankId;
	public String branchId;
	public String currency;
	public String accountId;
	public String isTwd;
	public String isBooking;
	public String isManyCcy;
	public String accountType;

	AccountEntry(W_Transaction_FRXTransfer_NTF owner) {
		this.owner = owner;
		this.accountNo = "";
		this.bankId = "";
		this.branchId = "";
		this.currency = "";
		this.accountId = "";
		this.isTwd = "";
		this.isBooking = "";
		this.isManyCcy = "";
		this.accountType = "";
	}
}
