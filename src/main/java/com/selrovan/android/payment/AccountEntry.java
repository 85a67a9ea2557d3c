/*
 * Holds one account's number and name, which the credit-card account list joins into a row label.
 */
package com.selrovan.android.payment;

class AccountEntry {
	public String							acctNo;
	public String							acctName;
	final K_Transaction_Pay_CreditCard_Bill	bill;

	AccountEntry(final K_Transaction_Pay_CreditCard_Bill bill) {
		this.bill = bill;
	}
}
