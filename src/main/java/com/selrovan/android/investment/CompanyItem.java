/*
 * One row of the fund-company list, holding the company's id, name and an extra field, each
 * starting as an empty string.
 */
package com.selrovan.android.investment;

import com.selrovan.android.library.ListItem;

class CompanyItem extends ListItem {
	W_Transaction_Fund_Fixed_Company owner;
	
	//屬性
	public String cpId = "";
	public String cpName = "";
	public String cpExtra = "";

	//建構子
	CompanyItem(W_Transaction_Fund_Fixed_Company owner) {
        super();
        this.owner = owner;
    }
}
