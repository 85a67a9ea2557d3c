/*
 * One row of the fund-company list, holding a company id, a name and an extra string, all starting
 * empty, plus the owning screen.
 */
package com.selrovan.android.investment;

import com.selrovan.android.library.ListItem;

class CompanyEntry extends ListItem
{
	final W_Transaction_Fund_FixedChg_Company company;
	public String cpId = "";		// 基金公司代號
	public String cpName = "";		// 基金公司名稱
	public String cpExtra = "";
    
	CompanyEntry(W_Transaction_Fund_FixedChg_Company screen)
	{
		super();
	    this.company = screen;
	}
}
