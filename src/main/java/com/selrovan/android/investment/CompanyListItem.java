/*
 * One company row in the list, holding the fund company id and name. Both start as empty strings
 * rather than null.
 */
package com.selrovan.android.investment;

import com.selrovan.android.library.ListItem;

class CompanyListItem extends ListItem {

	public String fundCpId = "";
	public String fundCpName = "";
	public String extra = "";
	
	final W_Transaction_Fund_Company company;
	
	CompanyListItem(final W_Transaction_Fund_Company argF) {
		company = argF;
	}

}
