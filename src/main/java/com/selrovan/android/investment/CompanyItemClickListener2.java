/*
 * Turns a tap on the company list into navigation to that company's fund screen, passing the
 * company id and name, the direct-mode flag and the screen's mfType under the COUNTRY key in a
 * Bundle.
 */
package com.selrovan.android.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CompanyItemClickListener2 implements AdapterView.OnItemClickListener
{
	final W_Transaction_Fund_FixedChg_Company company;
	
	CompanyItemClickListener2(W_Transaction_Fund_FixedChg_Company screen)
	{
		super();
		this.company = screen;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Row positions include the list's header rows, so subtracting headerCount maps the tap to
		// an index in items; with one header, position 3 reads items.get(2).
		final int idx = position - company.headerCount;
		final CompanyEntry entry = (CompanyEntry)company.items.get(idx);

		Bundle b = new Bundle();
		b.putBoolean("bFEDirectMode", company.directMode);
		b.putString("FOUND_CP_ID", entry.cpId);
		b.putString("FOUND_CP_NAME", entry.cpName);
		b.putString("COUNTRY", company.mfType);
		company.navigateWithBundle("W_Transaction_Fund_FixedChg_Company_Fund", W_Transaction_Fund_FixedChg_Company_Fund.class, b, false);
	}
}
