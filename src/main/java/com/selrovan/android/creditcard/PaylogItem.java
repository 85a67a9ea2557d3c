/*
 * Holds one card payment as public strings, with a fixed reference to the Account_Crd_Paylog
 * screen.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ListItem;

/**
 * Row of the card payment log: the header row or one payment.
 */
class PaylogItem extends ListItem {
	final Account_Crd_Paylog owner;

	/**
	 * Left null on the header row.
	 */
	public String paymentDate;
	public String amount;
	public String paymentClass;
	public String itemName;
	public String code;
	public String memo;

	PaylogItem(Account_Crd_Paylog paylog) {
		super();
		owner = paylog;
	}
}
