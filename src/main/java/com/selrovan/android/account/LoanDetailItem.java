/*
 * Holds one loan payment detail row as public strings set by W_Account_Loan_Summary_Detail. Only
 * some of them are shown by the eight-view holder.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

/**
 * One row of the loan payment detail. Fields left null are skipped when the row is drawn.
 */
class LoanDetailItem extends ListItem
{
	public String lnSeqNo;
	public String startDate;
	public String endDate;
	public String intDays;
	public String rate;
	public String interestPaid;
	public String interestAmount;
	public String idfAmtTx;
	public String dlAmtTx;
	public String principalAmount;
	public String subtotal;
	public String total;
	public String keyDate;
	public String typeName;
	/**
	 * The building screen, fixed at construction.
	 */
	final W_Account_Loan_Summary_Detail detail;

	LoanDetailItem(W_Account_Loan_Summary_Detail context) {
		detail = context;
	}
}
