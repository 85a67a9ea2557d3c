/*
 * Holds one pay log detail row as public strings. The owning W_Account_Loan_Summary_Paylog_Detail
 * screen is held as a fixed reference.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

/**
 * One row of the loan pay log detail. Fields left null are skipped when the row is drawn.
 */
class ListRowItem extends ListItem
{
	public String trnDate;
	public String hCode;
	public String trnCd;
	public String trnType;
	public String lnsDate;
	public String lneDate;
	public String principal;
	public String interest;
	public String total;
	public String balance;
	/**
	 * Fixed at construction, unlike the data fields.
	 */
	final W_Account_Loan_Summary_Paylog_Detail paylogDetail;

	ListRowItem(W_Account_Loan_Summary_Paylog_Detail context) {
		paylogDetail = context;
	}
}
