/*
 * List row model for one company entry, holding its fundId, fundName and code; all three start as
 * empty strings rather than null.
 */
package com.selrovan.android.investment;

import com.selrovan.android.library.ListItem;

class CompanyFundItem extends ListItem
{
	final W_Transaction_Fund_Convert_Company company;
	
	public String fundId;
	public String fundName;
	public String code;
	
	CompanyFundItem(W_Transaction_Fund_Convert_Company company)
	{
		this.company = company;
		
		fundId = "";
		fundName = "";
		code = "";
	}
}
