/*
 * Row data for the account summary list; any field may be null, and the adapter then skips or
 * clears it.
 */
package com.selrovan.android.account;

import com.selrovan.android.library.ListItem;

class AccountSummaryItem extends ListItem {

	final K_Account_Summary summary;
	AccountSummaryItem(K_Account_Summary _summary) { summary = _summary;};
	
	public String accountType;
	public String currency;
	public String balance;
		
}
