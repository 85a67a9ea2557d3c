/*
 * Opens the fund list for a tapped company row by putting the direct-mode flag, the company id and
 * name, and a country flag into a bundle and navigating to
 * W_Transaction_Fund_Convert_Company_Fund.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CompanyItemClickListener implements AdapterView.OnItemClickListener
{
	final W_Transaction_Fund_Convert_Company company;
	
	CompanyItemClickListener(W_Transaction_Fund_Convert_Company company)
	{
		this.company = company;
	}
	
	public void onItemClick(AdapterView av, View v, int position, long id)
	{
		// The list view counts header rows in its positions but displayList does not, so with one
		// header a tap at position 3 reads displayList index 2.
		position = position - company.headerCount;

		CompanyFundItem item = (CompanyFundItem)company.displayList.get(position);
		
		Bundle b = new Bundle();
		b.putBoolean("bFEDirectMode", company.directMode);
		b.putString("FOUND_CP_ID", item.fundId);

		b.putString("FOUND_CP_NAME", item.fundName);

		//確認是否為全部
		if(company.showAll == true)
		{
			// COUNTRY is sent as "0" while showAll is set and as "1" otherwise.
			b.putString("COUNTRY", "0");
		}
		else
		{
			b.putString("COUNTRY", "1");
		}	
		company.navigateWithBundle("W_Transaction_Fund_Convert_Company_Fund", W_Transaction_Fund_Convert_Company_Fund.class, b, false);
	}
}
