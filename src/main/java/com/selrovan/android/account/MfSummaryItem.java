/*
 * Fund summary row as display strings; MfSummaryAdapter clears name, value and amount views
 * whenever those fields are null.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

class  MfSummaryItem  extends ListItem {

	final K_Account_Summary summary;
	MfSummaryItem(K_Account_Summary _summary) { summary =  _summary;}
	
	public String purchaseNo;
	public String fundName;
	public String currentValue;
	public String investedAmount;
	public String currency;
	

	
}
