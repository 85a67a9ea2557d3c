/*
 * Holds one unbilled purchase as public strings, with a fixed reference to the
 * Account_Crd_NonoutBill screen that built it.
 */
package com.selrovan.android.creditcard;

import com.selrovan.android.library.ListItem;

/**
 * Row of the unbilled transactions list: the header row or one purchase.
 */
class BillItem extends ListItem {
	final Account_Crd_NonoutBill owner;

	/**
	 * Left null on the header row.
	 */
	public String purchaseDate;
	public String accountDate;
	public String merchantName;
	public String cardNo;
	public String purchaseAmt;
	public String authCode;
	public String merchantCategory;

	BillItem(Account_Crd_NonoutBill bill) {
		super();
		owner = bill;
	}
}
