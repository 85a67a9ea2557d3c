/*
 * Holds one loan account row as strings, of which LoanAccountAdapter shows acctId, balance and
 * payAmount, plus its K_Account_Loan_Summary.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

class LoanAccountItem extends ListItem
{
	public String acctId;
	public String acctType;
	public String balance;
	public String currency;
	public String payAmount;
	final K_Account_Loan_Summary summary;

	LoanAccountItem(K_Account_Loan_Summary context) {
		summary = context;
	}
}
