/*
 * Opens the fund list of the tapped company. It sends the company's id and name, the direct-mode
 * flag, and COUNTRY "0" when the first tab is active or "1" otherwise.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CompanyFundItemClickListener implements AdapterView.OnItemClickListener {

	final W_Transaction_Fund_Company company;
	
	CompanyFundItemClickListener(final W_Transaction_Fund_Company argF) {
		company = argF;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions include header rows, so with one header a tap at position 1 reads
		// displayItems index 0.
		int xIndex = position - company.headerCount;
		
		CompanyListItem xItem = (CompanyListItem) company.displayItems.get(xIndex);
		
		Bundle xB = new Bundle();
		xB.putBoolean("bFEDirectMode", company.directMode);
		xB.putString("FOUND_CP_ID", xItem.fundCpId);
		xB.putString("FOUND_CP_NAME", xItem.fundCpName);
		if (company.isTwTab == true) {
			xB.putString("COUNTRY", "0");
		}
		else {
			xB.putString("COUNTRY", "1");
		}

		company.navigateWithBundle(
				"W_Transaction_Fund_Company_Fund",
				W_Transaction_Fund_Company_Fund.class,
				xB,
				false);
	}

}
