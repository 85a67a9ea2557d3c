/*
 * One debit account choice. All fields start as empty strings, and only displayText is shown in
 * the list and passed back on selection.
 */
package com.selrovan.android.investment;

class DebitAcctItem {

	final W_Transaction_Fund_Buy buy;
	
	public String acctNo;
	public String acctName;
	public String displayText;
	public String branchCode;
	public String currency;
	
	DebitAcctItem(final W_Transaction_Fund_Buy argF) {
		buy = argF;
	
		acctNo = "";
		acctName = "";
		displayText = "";
		branchCode = "";
		currency = "";
	}
	
}
