/*
 * Opens the fund list for the tapped company, passing its id and name, the owner's direct-mode
 * flag and a country code in a bundle to W_Transaction_Fund_Fixed_Company_Fund.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 基金公司的清單點擊事件
 *
 */
class CompanyItemClickListener3 implements AdapterView.OnItemClickListener {
	
	W_Transaction_Fund_Fixed_Company owner;
	
	//建構子
	CompanyItemClickListener3(W_Transaction_Fund_Fixed_Company owner) {
		this.owner = owner;
	}

	//實作事件方法
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count as positions, so they are subtracted; with one header, a tap at
		// position 3 reads displayItems index 2.
		int selectedIndex = position - this.owner.headerCount;
		CompanyItem selectedItem =  (CompanyItem) this.owner.displayItems.get(selectedIndex);
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", this.owner.directMode);
		bundle.putString("FOUND_CP_ID", selectedItem.cpId);
		bundle.putString("FOUND_CP_NAME", selectedItem.cpName);
		// COUNTRY is "0" while the full list is shown and "1" while the filtered list is shown.
		if(this.owner.showAll)
			bundle.putString("COUNTRY", "0");
		else
			bundle.putString("COUNTRY", "1");
		this.owner.navigateWithBundle("W_Transaction_Fund_Fixed_Company_Fund", 
				W_Transaction_Fund_Fixed_Company_Fund.class, bundle, false);
	}
}
