/*
 * Holds one deposit's fields, or the header's, as strings that stay null until the query screen
 * assigns them, since no defaults are set here.
 */
package com.selrovan.android.transaction;

import com.selrovan.android.library.ListItem;

/**
 * One time deposit of K_Transaction_Query_MyCT's list, or its header row.
 */
class CtListRow extends ListItem {

	/**
	 * The query screen this row belongs to, fixed at construction.
	 */
	final K_Transaction_Query_MyCT query;
	CtListRow(K_Transaction_Query_MyCT query) { this.query = query; }

	public String ctNo;
	public String endDate;
	public String balance;
	public String irtId;
	public String interest;
	public String createDate;
	public String txCount;
	public String taxCount;
	public String mortgage;
	public String currency;
	public String accountType;
	public String transferAcctId;
	public String productCode;
}
