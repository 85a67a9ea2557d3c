/*
 * Holds one deposit's fields, or the header's, as strings that stay null until the owning screen
 * assigns them; unlike the transfer records, nothing here starts them as empty strings.
 */
package com.selrovan.android.transaction;

import com.selrovan.android.library.ListItem;

/**
 * One time deposit of W_Transaction_Query_MyCT's list, or its header row.
 */
class CardListItem extends ListItem {

	/**
	 * The screen this row belongs to, fixed at construction.
	 */
	final W_Transaction_Query_MyCT owner;
	CardListItem(W_Transaction_Query_MyCT owner) { this.owner = owner; }

	public String accountId;
	public String contractNo;
	public String endDate;
	public String balance;
	public String interestRateId;
	public String interestRate;
	public String ciDate;
	public String ctRxCnt;
	public String ctAxCnt;
	public String ctMrtge;
	public String currencyCode;
	public String accountType;
	public String transferAccountId;
	public String productCode;
}
