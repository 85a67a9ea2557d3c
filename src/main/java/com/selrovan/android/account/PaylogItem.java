/*
 * Holds one loan pay log row as public strings, with a fixed reference to the building
 * W_Account_Loan_Summary_Paylog screen.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

/**
 * One row of the loan pay log. lnSeqNo is passed on when the row is tapped.
 */
class PaylogItem extends ListItem
{
	/**
	 * The key that opens this row's detail.
	 */
	public String lnSeqNo;
	public String ceCode;
	public String type;
	public String typeName;
	public String applyDate;
	public String applyAmount;
	public String balance;
	final W_Account_Loan_Summary_Paylog paylog;

	PaylogItem(W_Account_Loan_Summary_Paylog context) {
		paylog = context;
	}
}
